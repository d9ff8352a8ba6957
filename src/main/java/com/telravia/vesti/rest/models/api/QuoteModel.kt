package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to a sent quote.
 */
class QuoteModel {

    /**
     * Null when the reply has no result key.
     */
    @SerializedName("result")
    @Expose
    var result: Result? = null
}
