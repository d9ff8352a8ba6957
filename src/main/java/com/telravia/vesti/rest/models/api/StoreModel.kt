/*
 * Gson envelope for one store. The result holds success and message, and the response holds the
 * brand. Each is null when its key is missing.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to one store: the brand.
 */
class StoreModel {

    @SerializedName("result")
    @Expose
    var result: Result? = null
    @SerializedName("response")
    @Expose
    var response: Brand? = null
}
