/*
 * Describes a checkbox field, like Field but without options, and moves it through a Parcel.
 * writeToParcel writes name, label, the required flag and type, and the Parcel constructor, used
 * by CREATOR, reads them in that order.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class FieldCheckBox(
    @SerializedName("name")
    val name: String?,
    @SerializedName("label")
    val label: String?,

    @SerializedName("required")
    val required: Boolean?,
    @SerializedName("type")
    val type: String?
) : Parcelable, FieldI {
    /**
     * Reads name, label, then two ints for required, then type, matching writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),

        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(label)

        // A null required writes a single 0 and no second int; the reader stops after that 0, so
        // type follows at once.
        if (required == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (required) 1 else 0)
        }
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FieldCheckBox> {
        override fun createFromParcel(parcel: Parcel): FieldCheckBox {
            return FieldCheckBox(parcel)
        }

        override fun newArray(size: Int): Array<FieldCheckBox?> {
            return arrayOfNulls(size)
        }
    }
}
