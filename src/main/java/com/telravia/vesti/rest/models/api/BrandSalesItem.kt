/*
 * One product type that serves both as a Gson model for catalog replies and as a Room entity for
 * the cart. Because the class has a no-argument constructor, Gson runs the property initializers
 * first. A reply that omits a key therefore keeps that field's default, which is null, false, 0 or
 * an empty list. The four list fields pass through DataTypeConverter to become single columns.
 */
package com.telravia.vesti.rest.models.api

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters
import android.support.annotation.NonNull
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.telravia.vesti.util.DataTypeConverter
import java.io.Serializable
import java.util.ArrayList

/**
 * A brand's product, as the catalog sends it and as the cart keeps it in Room (table cartData);
 * the lists are stored as JSON text. orderId is null until Room inserts the row.
 */
@Entity(tableName = "cartData",
        indices = [Index(value = *arrayOf("id"), unique = true)])
/**
 * The nested Photo, Image, Packs and Color types also implement Serializable, as do Packs' Iten
 * and Size. Java serialization of a whole item depends on this.
 */
class BrandSalesItem : Serializable {

    // Kept only on this device, so it has no JSON name.
    @ColumnInfo(name = "order_id")
    @PrimaryKey(autoGenerate = true)
    var orderId: Long? = null
    // The unique index on this column allows only one cart row per product id, while orderId stays
    // the row's own key.
    @Expose
    @SerializedName("id")
    @ColumnInfo(name = "id")
    @NonNull
    var id: String = ""
    @Expose
    @SerializedName("name")
    @ColumnInfo(name = "name")
    var name: String? = null
    // domainId is a plain Int, so a missing domain_id reads as 0.
    @Expose
    @SerializedName("domain_id")
    @ColumnInfo(name = "domain_id")
    var domainId: Int = 0
    @Expose
    @SerializedName("code")
    @ColumnInfo(name = "code")
    var code: String? = null
    @Expose
    @SerializedName("featured_at")
    @ColumnInfo(name = "featured_at")
    var featuredAt: String? = null
    @Expose
    @SerializedName("description")
    @ColumnInfo(name = "description")
    var description: String? = null
    @Expose
    @SerializedName("composition")
    @ColumnInfo(name = "composition")
    var composition: String? = null
    // Prices are kept as text. Nothing here parses or checks them.
    @Expose
    @SerializedName("price")
    @ColumnInfo(name = "price")
    var price: String? = null
    @Expose
    @SerializedName("brand_name")
    @ColumnInfo(name = "brand_name")
    var brandName: String? = null
    // The JSON key and the column are both named active, and only the Kotlin property carries the
    // is prefix.
    @Expose
    @SerializedName("active")
    @ColumnInfo(name = "active")
    var isActive: Boolean = false
    @Expose
    @SerializedName("stockout")
    @ColumnInfo(name = "stockout")
    var isStockout: Boolean = false
    @Expose
    @SerializedName("photos")
    @ColumnInfo(name = "photos")
    @TypeConverters(DataTypeConverter::class)
    var photos: List<Photo> = ArrayList()
    @Expose
    @SerializedName("company_id")
    @ColumnInfo(name = "company_id")
    var companyId: String? = null
    @Expose
    @SerializedName("company_name")
    @ColumnInfo(name = "company_name")
    var companyName: String? = null
    @Expose
    @SerializedName("icon")
    @ColumnInfo(name = "icon")
    var icon: String? = null
    @Expose
    @SerializedName("images")
    @ColumnInfo(name = "images")
    @TypeConverters(DataTypeConverter::class)
    var images: List<Image> = ArrayList()
    @Expose
    @SerializedName("ptype")
    @ColumnInfo(name = "ptype")
    var ptype: String? = null
    @Expose
    @SerializedName("packs")
    @ColumnInfo(name = "packs")
    @TypeConverters(DataTypeConverter::class)
    var packs: List<Packs> = ArrayList()
    // Unlike photos, images and packs, this list is nullable, so readers must handle null as well
    // as an empty list.
    @Expose
    @SerializedName("colors")
    @ColumnInfo(name = "colors")
    @TypeConverters(DataTypeConverter::class)
    var colors: List<Color>? = ArrayList()
    @Expose
    @SerializedName("original_price")
    @ColumnInfo(name = "original_price")
    var originalPrice: String? = null
    // When promotion is false, originalPrice and priceOff may simply be absent and stay null.
    @Expose
    @SerializedName("promotion")
    @ColumnInfo(name = "promotion")
    var isPromotion: Boolean = false
    @Expose
    @SerializedName("price_off")
    @ColumnInfo(name = "price_off")
    var priceOff: String? = null
    @Expose
    @SerializedName("scheme_url")
    @ColumnInfo(name = "scheme_url")
    var schemeUrl: String? = null
}
