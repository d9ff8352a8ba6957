/*
 * Declares a Room table cartDataAddress holding one address text per brand.
 */
package com.telravia.vesti.room

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "cartDataAddress")
data class CartDataAddress(val brandId:String,
                           val addressText:String){

    /**
     * The constructor's brandId becomes the key, so each brand has at most one row.
     */
    @PrimaryKey
    @ColumnInfo(name = "brand_id")
    var id: String = brandId

    @ColumnInfo(name = "address")
    var adrs:String = addressText
}
