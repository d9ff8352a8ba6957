/*
 * Gson model of one product's stock check, with a quantity, a maximum and item entries.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StocksValidate {
    @SerializedName("product_id")
    @Expose
    var productId: String? = null

    @Expose
    var qtd: Int = 0

    /**
     * Stays Integer.MAX_VALUE when the reply has no "max_qtde".
     */
    @SerializedName("max_qtde")
    @Expose
    var maxQtde: Int = Integer.MAX_VALUE

    @Expose
    var itens: List<Iten>? = null
}
