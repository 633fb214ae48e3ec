/*
 * Gson model of a country's id, code and name that can also travel through an Android Parcel.
 * writeToParcel writes a presence flag and then the id, followed by code and name, and CREATOR
 * reads them back in that same order.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CountryResponse(

        @SerializedName("id")
        val id: Int?,

        @SerializedName("code")
        val code: String?,

        @SerializedName("name")
        val name: String?

) : Parcelable {

    /**
     * A Parcel int has no null form, so a lone 0 flag stands for a null id; id 7, for example,
     * writes 1 then 7.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(code)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CountryResponse> {
            override fun createFromParcel(parcel: Parcel): CountryResponse {
                // The first readInt is the flag, and the id is read only when that flag is
                // nonzero.
                return CountryResponse(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CountryResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
