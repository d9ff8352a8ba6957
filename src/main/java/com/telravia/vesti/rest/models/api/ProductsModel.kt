package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to a product lookup: one page of products.
 */
class ProductsModel {

    @SerializedName("result")
    @Expose
    var result: Result? = null
    /**
     * Null when the reply has no response key.
     */
    @SerializedName("response")
    @Expose
    var response: ProductsResponse? = null
}
