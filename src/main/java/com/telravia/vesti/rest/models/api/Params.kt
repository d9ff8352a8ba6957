/*
 * Serializable holder for the sales_policy string list, which starts empty and stays empty if that
 * key is absent.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Params : Serializable {
    @SerializedName("sales_policy")
    @Expose
    var salesPolicy: List<String>? = ArrayList()

}
