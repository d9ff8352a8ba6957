/*
 * Pairs the QuotesDetail entries under quotes_details with an address_id string; by default Gson
 * leaves null fields out of its JSON.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FreightSendModel {
    @SerializedName("quotes_details")
    @Expose
    var quoteDetails: List<QuotesDetail>? = null

    @SerializedName("address_id")
    @Expose
    var address_id: String? = null
}
