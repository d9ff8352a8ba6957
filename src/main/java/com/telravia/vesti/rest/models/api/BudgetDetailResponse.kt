/*
 * Gson target for one budget's detail, with each field filled from the JSON key named in its
 * SerializedName. Every field is nullable and defaults to null, so an absent key leaves null and
 * callers must check each field before use.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BudgetDetailResponse {

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("customer")
    @Expose
    var customer: Customer? = null

    @SerializedName("details")
    @Expose
    var details: List<SalesItem>? = null

    @SerializedName("summarize")
    @Expose
    var summarize: Summarize? = null

    @SerializedName("obs")
    @Expose
    var obs: String? = null

    @SerializedName("seller")
    @Expose
    var seller: Seller? = null

    /**
     * status and statusAttended hold numeric codes, and each has a separate text field
     * (status_desc, status_attended_desc) that is read independently from the JSON.
     */
    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("status_desc")
    @Expose
    var statusDesc: String? = null

    @SerializedName("status_payment")
    @Expose
    var statusPayment: String? = null

    @SerializedName("status_attended")
    @Expose
    var statusAttended: Int? = null

    @SerializedName("status_attended_desc")
    @Expose
    var statusAttendedDesc: String? = null

    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null

    @SerializedName("payments")
    @Expose
    var payments: List<Payment>? = null

    /**
     * Here the property name differs from its key: paymentName reads company_method_payment_name,
     * and shippingName below reads freight_name.
     */
    @SerializedName("company_method_payment_name")
    @Expose
    var paymentName: String? = null

    @SerializedName("freight_name")
    @Expose
    var shippingName: String? = null

    @SerializedName("company")
    @Expose
    var company: Company? = null
}
