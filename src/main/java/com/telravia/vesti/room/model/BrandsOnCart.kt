/*
 * Room query result row that pairs a count column with a scheme_url column.
 */
package com.telravia.vesti.room.model

import android.arch.persistence.room.ColumnInfo

data class BrandsOnCart(
        @ColumnInfo(name = "count")
        val count: Int,
        @ColumnInfo(name = "scheme_url")
        val schemeUrl: String
)
