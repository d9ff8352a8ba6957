package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One product of a quote: its colour rows and the quantity of packs ("0" for products sold by size).
 */
class QuotesDetail {

    @SerializedName("product_id")
    @Expose
    var productId: String? = null
    /**
     * Text, not a number: "0" for products sold by size, otherwise the pack count.
     */
    @SerializedName("qtde")
    @Expose
    var qtde: String? = null
    @SerializedName("itens")
    @Expose
    var itens: List<Iten>? = null
}
