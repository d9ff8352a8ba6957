/*
 * Gson model holding one optional payment option occurrence number as a String.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ExtraResponse {
    @SerializedName("paymentOptionOccNumber")
    @Expose
    var paymentOptionOccNumber: String? = null
}
