package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to a user lookup: the user.
 */
class ResponseUsers {

    @SerializedName("result")
    @Expose
    var result: Result? = null
    /**
     * Null when the reply has no user key.
     */
    @SerializedName("user")
    @Expose
    var user: UserResponse? = null
}
