/*
 * Declares a Room table cartDataObservation holding one observation text per brand.
 */
package com.telravia.vesti.room

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "cartDataObservation")
data class CartDataObservation(val brandId:String,
                               val obsText:String){

    /**
     * The constructor's brandId becomes the key, so each brand has at most one row.
     */
    @PrimaryKey
    @ColumnInfo(name = "brand_id")
    var id: String = brandId

    @ColumnInfo(name = "observation")
    var obs:String = obsText
}
