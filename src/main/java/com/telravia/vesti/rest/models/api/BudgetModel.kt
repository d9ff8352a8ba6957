/*
 * Gson-mapped reply pairing a result with a paged BudgetResponse; both stay null when absent.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BudgetModel {
    @SerializedName("result")
    @Expose
    var result: Result? = null
    @SerializedName("response")
    @Expose
    var response: BudgetResponse? = null
}
