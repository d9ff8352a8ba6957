/*
 * Serializable Gson model of an order summary. It compares requested with attended quantity and
 * price, and adds a percentage string, notes, the seller, freight, discount and a total.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Summarize : Serializable {
    @SerializedName("qty_requested")
    @Expose
    var qtyRequested: Int = 0

    @SerializedName("qty_attended")
    @Expose
    var qtyAttended: Int = 0

    @SerializedName("percentage")
    @Expose
    var percentageAttended: String? = null

    @SerializedName("price_requested")
    @Expose
    var priceRequested: Double = 0.0

    @SerializedName("price_attended")
    @Expose
    var priceAttended: Double = 0.0

    @SerializedName("obs")
    @Expose
    var obs: String? = null

    @SerializedName("seller")
    @Expose
    var seller: String? = null

    /**
     * Filled from "freight_value"; the Kotlin name differs from the JSON key.
     */
    @SerializedName("freight_value")
    @Expose
    var sedex: Double = 0.0

    /**
     * Filled from "offprice_value", while its percentage is kept as a string under
     * "offprice_percentage".
     */
    @SerializedName("offprice_value")
    @Expose
    var discount: Double = 0.0

    @SerializedName("offprice_percentage")
    @Expose
    var discountPercentage: String? = null

    @SerializedName("total")
    @Expose
    var total: Double = 0.0
}
