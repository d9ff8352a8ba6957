/*
 * Gson model of a user. LoginModel, RegisterModel and ResponseUsers each carry one, and every
 * field is nullable.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A user: the logged-in customer or a seller.
 */
class UserResponse {

    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("email")
    @Expose
    var email: String? = null
    @SerializedName("phone")
    @Expose
    var phone: String? = null
    @SerializedName("tax_document")
    @Expose
    var taxDocument: String? = null
    /**
     * Gson fills this list from the key photos or, when that key is absent, from photo, so both
     * reply shapes land in the same field.
     */
    @SerializedName("photos", alternate = ["photo"])
    @Expose
    var photos: List<Photo>? = null
}
