/*
 * Declares a Room table cartData with one text product list per brand.
 */
package com.telravia.vesti.room

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "cartData")
data class CartData(val brandId:String,
                    val listProducts:String){

    /**
     * The constructor's brandId becomes the key, so each brand has at most one row.
     */
    @PrimaryKey
    @ColumnInfo(name = "brand_id")
    var id: String = brandId

    @ColumnInfo(name = "product_list")
    var productList:String = listProducts
}
