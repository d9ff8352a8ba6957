/*
 * Carries the record sent back for a registered device key and user, along with its id and
 * timestamps, all nullable.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ApplianceResponse : Serializable {
    @Expose
    @SerializedName("device_key")
    var deviceKey: String? = null

    @Expose
    @SerializedName("user_id")
    var userId: String? = null

    /**
     * Both timestamps stay as raw strings, since Gson does no date parsing on these fields.
     */
    @Expose
    @SerializedName("updated_at")
    var updatedAt: String? = null

    @Expose
    @SerializedName("created_at")
    var createdAt: String? = null

    @Expose
    @SerializedName("id")
    var id: String? = null
}
