/*
 * Combines an optional country, city and region with an address line and post code into one
 * Parcelable. Unlike CountryCityRegion, each nested object is preceded by a presence flag, so any
 * of the three may be null, and the Parcel constructor mirrors writeToParcel field by field.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class CountryCityRegionAddress(
    var country: Country?,
    var city: City?,
    var region: Region?,
    val address: String?,
    val postCode: String?
) : Parcelable {
    /**
     * A nonzero flag means a nested object follows and its creator is called; a zero flag yields
     * null without reading anything more for that part.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { Country.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<City>().createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { Region.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (country == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The !! is needed because country is a var, so the compiler cannot smart-cast it
            // after the null check.
            country!!.writeToParcel(parcel, flags)
        }

        if (city == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            city!!.writeToParcel(parcel, flags)
        }

        if (region == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            region!!.writeToParcel(parcel, flags)
        }

        parcel.writeString(address)
        parcel.writeString(postCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CountryCityRegionAddress> {
        override fun createFromParcel(parcel: Parcel): CountryCityRegionAddress {
            return CountryCityRegionAddress(parcel)
        }

        override fun newArray(size: Int): Array<CountryCityRegionAddress?> {
            return arrayOfNulls(size)
        }
    }
}
