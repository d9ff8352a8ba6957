/*
 * Gson-mapped reply pairing a result with a BudgetDetailResponse; either stays null when its JSON
 * key is absent.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BudgetDetailModel {
    @SerializedName("result")
    @Expose
    var result: Result? = null
    @SerializedName("response")
    @Expose
    var response: BudgetDetailResponse? = null
}
