package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The customer of a quote, or the one who follows a brand (following 1 or 0).
 */
class Customer : Serializable {

    /**
     * Boxed, so a missing key gives null, neither 1 nor 0.
     */
    @SerializedName("following")
    @Expose
    var following: Int? = null
}
