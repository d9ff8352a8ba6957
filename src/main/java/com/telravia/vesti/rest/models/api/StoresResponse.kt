package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * One page of brands. lastOrderBy is kept on this device: the order the page was asked in.
 */
class StoresResponse {

    @SerializedName("current_page")
    @Expose
    var currentPage: Int = 0
    @SerializedName("last_page")
    @Expose
    var lastPage: Int = 0
    @SerializedName("data")
    @Expose
    var data: List<Brand> = ArrayList()
    var lastOrderBy: String? = null
}
