package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to the catalog: the result (its message is the welcome text) and one page of products.
 */
class CatalogModel {

    /**
     * Set before parsing, but Gson writes an explicit JSON null over it.
     */
    @SerializedName("result")
    @Expose
    var result: Result = Result()
    @SerializedName("response")
    @Expose
    var response: ProductsResponse? = null
}
