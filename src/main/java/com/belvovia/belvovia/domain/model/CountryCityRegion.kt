/*
 * Bundles a country, city and region into one Parcelable by writing each part's own parcel form
 * back to back, with no length or presence markers between them.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class CountryCityRegion(
    val country: Country,
    val city: City,
    val region: Region
) : Parcelable {
    /**
     * Each creator reads exactly what the matching writeToParcel wrote, so the order country,
     * city, region must match writeToParcel or later parts read the wrong values.
     */
    constructor(parcel: Parcel) : this(
        Country.CREATOR.createFromParcel(parcel),
        parcelableCreator<City>().createFromParcel(parcel),
        Region.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        country.writeToParcel(parcel, flags)
        city.writeToParcel(parcel, flags)
        region.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CountryCityRegion> {
        override fun createFromParcel(parcel: Parcel): CountryCityRegion {
            return CountryCityRegion(parcel)
        }

        override fun newArray(size: Int): Array<CountryCityRegion?> {
            return arrayOfNulls(size)
        }
    }
}
