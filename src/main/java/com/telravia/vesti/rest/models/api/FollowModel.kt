package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to follow or unfollow: the customer's new following state.
 */
class FollowModel {

    /**
     * The status sits under response here, not under result as in most replies.
     */
    @SerializedName("response")
    @Expose
    var response: Result? = null
    @SerializedName("customer")
    @Expose
    var customer: Customer? = null
}
