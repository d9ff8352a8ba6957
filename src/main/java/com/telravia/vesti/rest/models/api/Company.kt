package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A brand's company: its settings (parameters, free-form JSON) and whether freight is auctioned.
 */
class Company : Serializable {

    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("icon")
    @Expose
    var icon: String? = null
    /**
     * Typed Any, so Gson yields maps, lists, strings, booleans or Double numbers as the JSON has
     * them.
     */
    @SerializedName("parameters")
    @Expose
    var parameters: Any? = null
    @SerializedName("freight_auction")
    @Expose
    var freightAuction: Boolean? = null
}
