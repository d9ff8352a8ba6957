/*
 * Gson model of one line in a sale, with product ids, photos, prices kept as strings, stock and
 * attendance status, requested against attended quantities, and color and pack data.
 * getBrandSalesItem turns the line into a BrandSalesItem built from its colors, ptype and packs.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class SalesItem : Serializable {

    @SerializedName("product_id")
    @Expose
    var productId: String? = null
    @SerializedName("detail_id")
    @Expose
    var detailId: String? = null
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("photos")
    @Expose
    var photos: List<Photo>? = null
    @SerializedName("unit_price")
    @Expose
    var unitPrice: String? = null
    @SerializedName("total_price")
    @Expose
    var totalPrice: String? = null
    @SerializedName("stockout")
    @Expose
    var isStockout: Boolean = false
    @SerializedName("status")
    @Expose
    var status: Int = 0
    @SerializedName("status_attended")
    @Expose
    var statusAttended: Int = 0
    @SerializedName("status_attended_desc")
    @Expose
    var statusAttendedDesc: String? = null
    @SerializedName("colors")
    @Expose
    var colors: List<Color>? = null
    @SerializedName("packs")
    @Expose
    var packs: Packs? = null
    @SerializedName("qty_requested")
    @Expose
    var qtyRequested: Int = 0
    @SerializedName("qty_attended")
    @Expose
    var qtyAttended: Int = 0
    @SerializedName("code")
    @Expose
    var code: String? = null
    @SerializedName("ptype")
    @Expose
    var ptype: String? = null

    /**
     * packs and packs.itens must both be non-null, because both are read with !!; otherwise this
     * throws a NullPointerException.
     */
    fun getBrandSalesItem(): BrandSalesItem {
        val b = BrandSalesItem()
        val list = ArrayList<Packs>()

        // Every item's color uses its stamp for both the small and the large stamp
        for (item in packs?.itens!!) {
            item.color.stampSmall = item.color.stamp
            item.color.stampLarge = item.color.stamp
        }

        // The same Packs instance is shared rather than copied, so the stamp changes above also
        // show on this item.
        list.add(packs!!)

        b.colors = colors
        b.ptype = ptype
        // Always false here, whatever this item's own isStockout holds.
        b.isStockout = false
        b.packs = list

        return b
    }
}
