package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of a quote: the brand, an observation, the delivery address and freight, and the products.
 */
class QuoteSendModel {

    @SerializedName("scheme_url")
    @Expose
    var schemeUrl: String? = null
    @SerializedName("obs")
    @Expose
    var obs: String? = null
    @SerializedName("address_id")
    @Expose
    var address_id: String? = null
    /**
     * JSON key datafrete; by default Gson leaves null fields out of the body, so a null freight is
     * not sent.
     */
    @SerializedName("datafrete")
    @Expose
    var datafrete: Freight? = null
    @SerializedName("quotes_details")
    @Expose
    var quotesDetails: List<QuotesDetail>? = null
}
