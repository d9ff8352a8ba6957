package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product image: its folder address and file name.
 */
class Image : Serializable {

    /**
     * The folder only; a full address also needs filename.
     */
    @SerializedName("url")
    @Expose
    var url: String? = null
    @SerializedName("filename")
    @Expose
    var filename: String? = null
}
