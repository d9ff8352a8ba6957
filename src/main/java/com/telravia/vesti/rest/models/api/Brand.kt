/*
 * Gson model of one brand. Each field is nullable and is filled only from its serialized name, so
 * a key missing from the reply leaves it null. StoreModel carries one brand as its response, and
 * StoresResponse carries a page of them.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A brand (store) with its contacts, tags, policies and seller; following is 1 or 0.
 */
class Brand {

    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("icon")
    @Expose
    var icon: String? = null
    @SerializedName("scheme_url")
    @Expose
    var schemeUrl: String? = null
    @SerializedName("phone1")
    @Expose
    var phone1: String? = null
    @SerializedName("phone2")
    @Expose
    var phone2: String? = null
    @SerializedName("site")
    @Expose
    var site: String? = null
    @SerializedName("instagram")
    @Expose
    var instagram: String? = null
    @SerializedName("following")
    @Expose
    var following: Int? = null
    /**
     * The JSON key is tags, but the Kotlin property is brandTags, so a rename on either side must
     * keep the annotation in step.
     */
    @SerializedName("tags")
    @Expose
    var brandTags: List<BrandTag>? = null
    @SerializedName("bio")
    @Expose
    var bio: String? = null
    @SerializedName("params")
    @Expose
    var params: Params? = null
    @SerializedName("seller")
    @Expose
    var seller: Seller? = null
}
