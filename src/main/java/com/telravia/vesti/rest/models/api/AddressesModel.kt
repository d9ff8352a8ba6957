/*
 * Uses the same response and result envelope as AddressModel, but "response" carries a list of
 * Address, and a missing key leaves it null, not empty.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressesModel {

    @Expose
    @SerializedName("response")
    var response: List<Address>? = null

    @Expose
    @SerializedName("result")
    var result: Result? = null

}
