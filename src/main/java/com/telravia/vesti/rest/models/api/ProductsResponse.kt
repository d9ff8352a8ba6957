/*
 * Gson model of one page of products. If the reply omits them, currentPage and lastPage stay 0 and
 * data stays an empty list. CatalogModel and ProductsModel both carry it.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * One page of products.
 */
class ProductsResponse {

    @SerializedName("current_page")
    @Expose
    var currentPage: Int = 0
    @SerializedName("last_page")
    @Expose
    var lastPage: Int = 0
    @SerializedName("data")
    @Expose
    var data: List<BrandSalesItem> = ArrayList()
}
