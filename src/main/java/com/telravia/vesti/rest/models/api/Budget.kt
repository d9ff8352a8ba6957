/*
 * Maps one budget as returned by the API, linking a customer, a company and a seller by id, with
 * the customer and company objects optionally embedded.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Budget : Serializable {

    @Expose
    @SerializedName("unread")
    var unread: Boolean = false

    @Expose
    @SerializedName("status_attended_desc")
    var statusAttendedDesc: String? = null

    @Expose
    @SerializedName("customer")
    var customer: Customer? = null

    @Expose
    @SerializedName("total_price")
    var totalPrice: String? = null

    @Expose
    @SerializedName("status_payment")
    var statusPayment: String? = null

    /**
     * Numeric code paired with status_desc as its text. A missing key leaves it 0, the same rule
     * as statusAttended with statusAttendedDesc.
     */
    @Expose
    @SerializedName("status")
    var status: Int = 0

    @Expose
    @SerializedName("price_attended")
    var priceAttended: String? = null

    @Expose
    @SerializedName("status_attended")
    var statusAttended: Int = 0

    @Expose
    @SerializedName("company")
    var company: Company? = null

    @Expose
    @SerializedName("company_id")
    var companyId: String? = null

    /**
     * Gson fills this field and createdAt by reflection. If the JSON omits either, reading it in
     * Kotlin throws UninitializedPropertyAccessException.
     */
    @Expose
    @SerializedName("id")
    lateinit var id: String

    @Expose
    @SerializedName("status_desc")
    var statusDesc: String? = null

    @Expose
    @SerializedName("created_at")
    lateinit var createdAt: String

    @Expose
    @SerializedName("seller_id")
    var sellerId: String? = null

    @Expose
    @SerializedName("customer_id")
    var customerId: String? = null

}
