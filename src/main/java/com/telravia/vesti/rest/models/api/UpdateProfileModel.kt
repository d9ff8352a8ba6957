/*
 * Gson envelope whose only field is the result. UpdateProfileResult wraps it for the screen.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to a profile update.
 */
class UpdateProfileModel {

    @SerializedName("result")
    @Expose
    var result: Result? = null
}
