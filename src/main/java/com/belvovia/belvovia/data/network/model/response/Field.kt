/*
 * Describes one field with a name, label, optional options, a required flag and a type, filled by
 * Gson from JSON and passable through a Parcel. writeToParcel flattens the nullable list and
 * Boolean into ints, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same sequence. Any change to one side's order must be made on the other.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Field(
    @SerializedName("name")
    val name: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("options")
    val options: List<Option>?,
    @SerializedName("required")
    val required: Boolean?,
    @SerializedName("type")
    val type: String?
) : Parcelable, FieldI {
    /**
     * Constructor arguments are evaluated left to right, so each readInt here consumes the exact
     * int writeToParcel wrote at the same position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // A leading 0 marks null, otherwise the size and the items follow
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<Option>().createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(label)
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many Option objects to build.
            parcel.writeInt(options.size)
            for (option in options) {
                // Each Option writes itself and is rebuilt by its Parcelable creator in the
                // constructor.
                option.writeToParcel(parcel, flags)
            }
        }
        if (required == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: required = false writes 1 then 0; the reader sees 1, so not null, then 0,
            // giving false.
            parcel.writeInt(if (required) 1 else 0)
        }
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Field> {
        override fun createFromParcel(parcel: Parcel): Field {
            return Field(parcel)
        }

        override fun newArray(size: Int): Array<Field?> {
            return arrayOfNulls(size)
        }
    }
}
