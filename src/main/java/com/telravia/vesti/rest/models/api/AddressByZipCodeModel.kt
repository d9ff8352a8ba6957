/*
 * Wraps a postal code lookup, with the address under "response" and a Result under "result", each
 * null if absent.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressByZipCodeModel {

    @Expose
    @SerializedName("response")
    var response: AddressByZipCode? = null

    @Expose
    @SerializedName("result")
    var result: Result? = null

}
