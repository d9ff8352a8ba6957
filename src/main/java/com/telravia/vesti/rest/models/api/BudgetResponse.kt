/*
 * Gson target for a paged list of Budget entries, plus the page counters and URLs sent beside it.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BudgetResponse {
    /**
     * Int fields default to 0 and budgetList to an empty list, so a missing key reads as zero or
     * empty rather than null, while the String URL and path fields stay null.
     */
    @SerializedName("current_page")
    @Expose
    var currentPage: Int = 0
    /**
     * budgetList is read from the key data.
     */
    @SerializedName("data")
    @Expose
    var budgetList: List<Budget> = ArrayList()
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
