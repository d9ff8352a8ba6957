/*
 * Request body pairing a device key with a user id. Both are lateinit, so reading either before it
 * is assigned throws UninitializedPropertyAccessException.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ApplianceSendModel : Serializable {

    @Expose
    @SerializedName("device_key")
    lateinit var deviceKey: String

    @Expose
    @SerializedName("user_id")
    lateinit var userId: String
}
