/*
 * Wraps a single Address under "response" beside a Result under "result", and either stays null
 * when its key is missing.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressModel {

    @Expose
    @SerializedName("response")
    var response: Address? = null

    @Expose
    @SerializedName("result")
    var result: Result? = null

}
