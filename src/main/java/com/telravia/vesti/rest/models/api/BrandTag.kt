/*
 * Names a brand tag with its id, plus a Pivot object from the "pivot" key, and every field is
 * nullable and stays null when absent.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BrandTag : Serializable {

    @Expose
    @SerializedName("pivot")
    var pivot: Pivot? = null
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("id")
    var id: String? = null

}
