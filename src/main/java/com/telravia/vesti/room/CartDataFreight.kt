/*
 * Declares a Room table cartDataFreight holding one freight text per brand.
 */
package com.telravia.vesti.room

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "cartDataFreight")
data class CartDataFreight(val brandId:String,
                           val freightText:String){
    /**
     * The constructor's brandId becomes the key, so each brand has at most one row.
     */
    @PrimaryKey
    @ColumnInfo(name = "brand_id")
    var id: String = brandId

    @ColumnInfo(name = "freight")
    var frgt:String = freightText
}
