package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to the store list: one page of brands.
 */
class StoresModel {

    @SerializedName("result")
    @Expose
    var result: Result? = null
    /**
     * Null when the reply has no response key.
     */
    @SerializedName("response")
    @Expose
    var response: StoresResponse? = null
}
