/*
 * Holds one free-text observation, with its scheme URL, read from JSON and stored as a row of the
 * Room table cartDataObservation.
 */
package com.telravia.vesti.rest.models.api

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey
import android.support.annotation.NonNull
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "cartDataObservation", indices = arrayOf(Index(value = arrayOf("id"), unique = true)))
class Observation{


    // An id of 0 lets Room assign the next key on insert, and a nonzero id is written as given;
    // the unique index on id forbids two rows from sharing a value.
    @SerializedName("id")
    @Expose
    @NonNull
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @SerializedName("observation")
    @Expose
    @ColumnInfo(name = "observation")
    var observation: String? = null

    @SerializedName("scheme_url")
    @Expose
    @ColumnInfo(name = "scheme_url")
    var schemeUrl: String? = null

}
