package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A pack row's colour: a printed stamp (its image in three sizes) or a plain colour code.
 */
class Color : Serializable {

    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("hex")
    @Expose
    var hex: String? = null
    /**
     * Picks which fields apply: true uses the three stamp sizes, false uses hex.
     */
    @SerializedName("is_stamp")
    @Expose
    var isStamp: Boolean = false
    @SerializedName("stamp")
    @Expose
    var stamp: String? = null
    @SerializedName("stamp_small")
    @Expose
    var stampSmall: String? = null
    @SerializedName("stamp_large")
    @Expose
    var stampLarge: String? = null
}
