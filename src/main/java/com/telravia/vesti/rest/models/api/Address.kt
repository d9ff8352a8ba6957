/*
 * Describes one address both as a Gson-mapped API object and as a row of the Room table
 * cartDataAddress, with each JSON key matching its column name. The id field is the primary key
 * and is also backed by a unique index. The nested state and city objects go through
 * DataTypeConverter so each fits in a single column. Because the class is Serializable, State and
 * City must be serializable too.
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

@Entity(tableName = "cartDataAddress",
        indices = [Index(value = *arrayOf("id"), unique = true)])
class Address : Serializable {

    @Expose
    @SerializedName("tittle")
    @ColumnInfo(name = "tittle")
    var tittle: String? = null
    @Expose
    @SerializedName("address")
    @ColumnInfo(name = "address")
    var address: String? = null
    @Expose
    @SerializedName("address_number")
    @ColumnInfo(name = "address_number")
    var addressNumber: String? = null
    @Expose
    @SerializedName("recipient")
    @ColumnInfo(name = "recipient")
    var recipient: String? = null
    @Expose
    @SerializedName("reference")
    @ColumnInfo(name = "reference")
    var reference: String? = null
    @Expose
    @SerializedName("cep")
    @ColumnInfo(name = "cep")
    var cep: String? = null
    @Expose
    @SerializedName("company_id")
    @ColumnInfo(name = "company_id")
    var company_id: String? = null
    // Starts as false rather than null, so a JSON body without this key leaves it false while
    // billing stays null.
    @Expose
    @SerializedName("default")
    @ColumnInfo(name = "default")
    var default: Boolean? = false
    @Expose
    @SerializedName("billing")
    @ColumnInfo(name = "billing")
    var billing: Boolean? = null
    @Expose
    @SerializedName("neighborhood")
    @ColumnInfo(name = "neighborhood")
    var neighborhood: String? = null
    @Expose
    @SerializedName("complement")
    @ColumnInfo(name = "complement")
    var complement: String? = null
    // With autoGenerate false, Room never assigns this key. It must come from the response or be
    // set by the caller before insert, and a second row with the same id conflicts under the
    // unique index.
    @Expose
    @SerializedName("id")
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    @NonNull
    var id: String = ""
    @Expose
    @SerializedName("state")
    @ColumnInfo(name = "state")
    @TypeConverters(DataTypeConverter::class)
    var state: State = State()
    @Expose
    @SerializedName("city")
    @ColumnInfo(name = "city")
    @TypeConverters(DataTypeConverter::class)
    var city: City = City()

    // Has no @Expose, like isMarked below, so a Gson built with
    // excludeFieldsWithoutExposeAnnotation skips both while Room still stores them.
    @SerializedName("scheme_url")
    @ColumnInfo(name = "scheme_url")
    var schemeUrl: String? = null

    @SerializedName("isMarked")
    @ColumnInfo(name = "isMarked")
    var isMarked: Boolean = false

}
