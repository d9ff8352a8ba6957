/*
 * Gson model holding only the id that the server gave a sent quote.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A sent quote.
 */
class QuoteResponse {

    @SerializedName("id")
    @Expose
    var id: String? = null
}
