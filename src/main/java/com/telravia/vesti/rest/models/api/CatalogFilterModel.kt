/*
 * Gson-mapped reply of a result and a CatalogFilterItem list, reached only through explicit
 * getters and setters.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CatalogFilterModel {
    @SerializedName("result")
    @Expose
    private var result: Result? = null

    /**
     * response starts as an empty list, so getResponse returns empty rather than null when the key
     * is absent.
     */
    @SerializedName("response")
    @Expose
    private var response: List<CatalogFilterItem> = ArrayList(0)

    fun getResult(): Result? {
        return result
    }

    fun setResult(result: Result) {
        this.result = result
    }

    fun getResponse(): List<CatalogFilterItem> {
        return response
    }

    fun setResponse(response: List<CatalogFilterItem>) {
        this.response = response
    }
}
