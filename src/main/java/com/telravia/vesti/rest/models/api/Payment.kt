/*
 * Gson model of one payment transaction: ids linking it to a quote, an order and a gateway
 * payment, timestamps, installments, type, status, amount, status code and message, and a nested
 * Details object. Every value is kept as a nullable String, so callers must parse numbers and
 * dates themselves and handle null.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Payment {

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("quote_id")
    @Expose
    var quoteId: String? = null

    @SerializedName("order_id")
    @Expose
    var orderId: String? = null

    @SerializedName("transaction_id")
    @Expose
    var transactionId: String? = null

    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null

    /**
     * The property is named updateAt while the JSON key is updated_at; Gson maps by the annotated
     * key, not by the property name.
     */
    @SerializedName("updated_at")
    @Expose
    var updateAt: String? = null

    @SerializedName("installments")
    @Expose
    var installments: String? = null

    @SerializedName("type_transaction")
    @Expose
    var transactionType: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("value")
    @Expose
    var value: String? = null

    @SerializedName("status_code")
    @Expose
    var statusCode: String? = null

    @SerializedName("status_message")
    @Expose
    var statusMessage: String? = null

    @SerializedName("company_gateway_payment_id")
    @Expose
    var companyPaymentId: String? = null

    @SerializedName("details")
    @Expose
    var detail: Details? = null
}
