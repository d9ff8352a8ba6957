/*
 * Gson target whose fields are all nullable and null by default, filled from camelCase JSON keys;
 * extraResponse nests an ExtraResponse object, and the rest are strings.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Details {

    @SerializedName("codeResponse")
    @Expose
    var codeResponse: String? = null

    @SerializedName("messageResponse")
    @Expose
    var messageResponse: String? = null

    @SerializedName("orderID")
    @Expose
    var orderID: String? = null

    @SerializedName("transactionID")
    @Expose
    var transactionID: String? = null

    @SerializedName("codeAuth")
    @Expose
    var codeAuth: String? = null

    @SerializedName("extraResponse")
    @Expose
    var extraResponse: ExtraResponse? = null

    /**
     * message is read from its own key, separate from messageResponse above.
     */
    @SerializedName("message")
    @Expose
    var message: String? = null

}
