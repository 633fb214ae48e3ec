/*
 * Holds the "min", "aim" and "fact" strings plus the "stood" flag, and parcels them in that order
 * with the flag stored as an int.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TimeResponse(
    @SerializedName("min")
    val min: String,
    @SerializedName("aim")
    val aim: String,
    @SerializedName("fact")
    val fact: String,

    @SerializedName("stood")
    val stood: Boolean
): Parcelable {
    /**
     * The three strings are read in write order and asserted non-null. stood is true for any
     * nonzero int, so the 1 written for true reads back as true.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!,
    parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(min)
        parcel.writeString(aim)
        parcel.writeString(fact)
        parcel.writeInt(if (stood) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TimeResponse>
                = object : Parcelable.Creator<TimeResponse> {
            override fun createFromParcel(source: Parcel): TimeResponse {
                return TimeResponse(source)
            }

            override fun newArray(size: Int): Array<TimeResponse?> {
               return arrayOfNulls(size)
            }

        }
    }

}
