/*
 * Filter entry that Gson fills from JSON and that Android passes between components as a
 * Parcelable, with child entries of the same type nested in childList. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them.
 */
package com.telravia.vesti.rest.models.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CatalogFilterItem() : Parcelable {
    @SerializedName("id")
    var id = ""
    @SerializedName("name")
    var name = ""
    @SerializedName("display_name")
    var displayName = ""
    @SerializedName("parent_name")
    var parent = ""
    @SerializedName("child")
    var child = false
    @SerializedName("child_objs")
    var childList: List<CatalogFilterItem>? = null
    /**
     * quantity is neither written to the Parcel nor compared in equals, so it comes back null
     * after unparcelling.
     */
    @SerializedName("qtde")
    var quantity: Any? = null
    /**
     * isMarked goes into the Parcel as one byte, 1 or 0, and reads back true for any nonzero byte.
     */
    var isMarked = false

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()!!
        name = parcel.readString()!!
        displayName = parcel.readString()!!
        parent = parcel.readString()!!
        child = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        // Each nested child is rebuilt through CREATOR, recursing down the written tree; a null
        // childList comes back null.
        childList = parcel.createTypedArrayList(CREATOR)
        isMarked = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(displayName)
        parcel.writeString(parent)
        parcel.writeValue(child)
        parcel.writeTypedList(childList)
        parcel.writeByte(if (isMarked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CatalogFilterItem

        if (id != other.id) return false
        if (name != other.name) return false
        if (displayName != other.displayName) return false
        if (parent != other.parent) return false
        if (child != other.child) return false
        // List equality calls this equals on each child, so two items match only if their whole
        // child trees match, marks included.
        if (childList != other.childList) return false
        if (isMarked != other.isMarked) return false

        return true
    }

    companion object CREATOR : Parcelable.Creator<CatalogFilterItem> {
        override fun createFromParcel(parcel: Parcel): CatalogFilterItem {
            return CatalogFilterItem(parcel)
        }

        override fun newArray(size: Int): Array<CatalogFilterItem?> {
            return arrayOfNulls(size)
        }
    }
}
