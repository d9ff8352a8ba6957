/*
 * Gson model of one page of sellers. The list sits under "data", alongside page numbers, the item
 * range, the page size, the total count and URLs for the first, last, previous and next pages.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class SellerResponse {

    @SerializedName("current_page")
    @Expose
    var currentPage: Int = 0
    @SerializedName("data")
    @Expose
    var sellerList: List<Seller> = ArrayList()
    @SerializedName("first_page_url")
    @Expose
    var firstPageUrl: String? = null
    @SerializedName("from")
    @Expose
    var from: Int = 0
    @SerializedName("last_page")
    @Expose
    var lastPage: Int = 0
    @SerializedName("last_page_url")
    @Expose
    var lastPageUrl: String? = null
    @SerializedName("next_page_url")
    @Expose
    var nextPageUrl: String? = null
    @SerializedName("path")
    @Expose
    var path: String? = null
    @SerializedName("per_page")
    @Expose
    var perPage: Int = 0
    @SerializedName("prev_page_url")
    @Expose
    var prevPageUrl: String? = null
    @SerializedName("to")
    @Expose
    var to: Int = 0
    @SerializedName("total")
    @Expose
    var total: Int = 0
}
