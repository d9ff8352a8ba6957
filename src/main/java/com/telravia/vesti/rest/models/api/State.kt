/*
 * Serializable Gson model of a state, holding its id, initials and name as nullable strings.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class State : Serializable {

    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("initials")
    @Expose
    var initials: String? = null
    @SerializedName("name")
    @Expose
    var name: String? = null

}
