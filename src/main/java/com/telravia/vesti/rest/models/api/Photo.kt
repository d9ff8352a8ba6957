/*
 * Gson model holding one photo address, read from the key small.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A photo's address.
 */
class Photo : Serializable {

    @SerializedName("small")
    @Expose
    var small: String? = null
}
