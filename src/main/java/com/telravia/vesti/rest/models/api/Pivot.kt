/*
 * Serializable holder of a tag_id and company_id pair, both kept as nullable strings, so it can
 * travel in a Bundle or Intent extra.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Pivot : Serializable {

    @SerializedName("tag_id")
    @Expose
    var tagId: String? = null

    @SerializedName("company_id")
    @Expose
    var companyId: String? = null

}
