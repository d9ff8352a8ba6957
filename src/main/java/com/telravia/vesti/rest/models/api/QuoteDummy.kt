/*
 * One-field data class that wraps the QuoteResponse found under the JSON key quote.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.SerializedName

data class QuoteDummy(
    @SerializedName("quote")
    val quoteResponse: QuoteResponse
)
