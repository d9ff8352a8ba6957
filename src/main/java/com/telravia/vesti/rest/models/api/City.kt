/*
 * Serializable Gson target for a city with id, name and stateId, all nullable strings defaulting
 * to null.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class City : Serializable {
    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("state_id")
    @Expose
    var stateId: String? = null


}
