package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to a registration: the new user and the token for later calls.
 */
class RegisterModel {

    @SerializedName("result")
    @Expose
    var result: Result? = null
    @SerializedName("user")
    @Expose
    var user: UserResponse? = null
    /**
     * Null when the reply carries no token; check it before storing.
     */
    @SerializedName("token")
    @Expose
    var token: String? = null
}
