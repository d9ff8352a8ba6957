/*
 * Freight lookup response: a Result status plus the Freight options listed under datafrete, both
 * null when absent.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FreightModel {
    @SerializedName("result")
    @Expose
    var result: Result? = null

    @SerializedName("datafrete")
    @Expose
    var response: List<Freight>? = null
}
