package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to a contact message.
 */
class ContactModel {

    /**
     * Null when the reply has no result key.
     */
    @SerializedName("result")
    @Expose
    var result: Result? = null
}
