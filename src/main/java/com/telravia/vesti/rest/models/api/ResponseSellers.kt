/*
 * Gson model for a sellers reply, pairing a result object with a paginated SellerResponse that
 * holds the sellers.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseSellers {

    @SerializedName("result")
    @Expose
    var result: Result? = null

    @SerializedName("response")
    @Expose
    var response: SellerResponse? = null

}
