package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Status of every enveloped reply: success and the server's message.
 */
class Result {

    /**
     * False when the key is missing, so an absent status reads as failure.
     */
    @SerializedName("success")
    @Expose
    var success: Boolean = false
    @SerializedName("message")
    @Expose
    var message: String? = null
}
