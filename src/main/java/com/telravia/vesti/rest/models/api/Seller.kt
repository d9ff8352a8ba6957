/*
 * Gson model of one seller or contact, with names, company, email, phone, last contact date and
 * photos, and a seller_id kept apart from id.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Seller {

    @SerializedName("id")
    @Expose
    lateinit var id: String
    @SerializedName("company_name")
    @Expose
    var companyName: String? = null
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("lastname")
    @Expose
    var lastname: String? = null
    @SerializedName("email")
    @Expose
    var email: String? = null
    @SerializedName("phone")
    @Expose
    var phone: String? = null
    @SerializedName("date_last_contact")
    @Expose
    var lastContactDate: String? = null
    /**
     * Deserialization fills this list from either a "photos" or a "photo" key.
     */
    @SerializedName("photos", alternate = ["photo"])
    @Expose
    var photo: List<Photo>? = null
    @SerializedName("seller_id")
    @Expose
    var sellerId: String? = null
}
