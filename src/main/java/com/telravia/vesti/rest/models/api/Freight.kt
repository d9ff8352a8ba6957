/*
 * Represents one freight option that Gson reads from JSON, Room stores as a row of the
 * cartDataFreight table, and Android passes between components as a Parcelable. The parcel
 * constructor and writeToParcel must read and write the same fields in the same order with
 * matching types, or every later field comes out shifted. CREATOR rebuilds instances through that
 * constructor.
 */
package com.telravia.vesti.rest.models.api

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.NonNull
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "cartDataFreight", indices = arrayOf(Index(value = arrayOf("id"), unique = true)))
class Freight() : Serializable, Parcelable {

    // With autoGenerate, an id of 0 means unset and Room assigns a new key on insert.
    @NonNull
    @SerializedName("id")
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @SerializedName("descricao")
    @Expose
    @ColumnInfo(name = "descricao")
    var descricao: String? = null

    @SerializedName("valor_frete")
    @Expose
    @ColumnInfo(name = "valor_frete")
    var valor_frete: Float? = null

    @SerializedName("prazo")
    @Expose
    @ColumnInfo(name = "prazo")
    var prazo: String? = null

    @SerializedName("isMarked")
    @Expose
    @ColumnInfo(name = "isMarked")
    var isMarked: Boolean = false

    @SerializedName("schemeUrl")
    @Expose
    @ColumnInfo(name = "schemeUrl")
    var schemeUrl: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        descricao = parcel.readString()
        // valor_frete can be null, so writeValue stores a type tag along with the value; readValue
        // reverses this, and as? gives null when no Float comes back.
        valor_frete = parcel.readValue(Float::class.java.classLoader) as? Float
        prazo = parcel.readString()
        // A Boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isMarked = parcel.readByte() != 0.toByte()
        schemeUrl = parcel.readString()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(descricao)
        parcel.writeValue(valor_frete)
        parcel.writeString(prazo)
        parcel.writeByte(if (isMarked) 1 else 0)
        parcel.writeString(schemeUrl)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Freight> {
        override fun createFromParcel(parcel: Parcel): Freight {
            return Freight(parcel)
        }

        override fun newArray(size: Int): Array<Freight?> {
            return arrayOfNulls(size)
        }
    }

}
