/*
 * Carries a Gson-mapped country, city, region, address and postcode, and moves them through an
 * Android Parcel by hand. writeToParcel puts a 0 or 1 flag before each nested object and then lets
 * that object write itself, ending with the two strings. CREATOR reads everything back in the same
 * order, so the field order in both methods must stay matched.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CountryCityRegionAddressResponse(

    @SerializedName("country")
    val country: CountryResponse?,

    @SerializedName("city")
    val city: CityResponse?,

    @SerializedName("city_region")
    val region: RegionResponse?,

    @SerializedName("address")
    val address: String?,

    @SerializedName("postcode")
    val postCode: String?

) : Parcelable {

    /**
     * Each flag tells the reader whether nested data follows: a null city writes only the int 0,
     * while a present city writes 1 followed by whatever its own writeToParcel emits.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (country == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Nested objects call writeToParcel directly rather than writeParcelable, so no class
            // name is stored and the reader must use the matching CREATOR.
            country.writeToParcel(parcel, flags)
        }
        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            city.writeToParcel(parcel, flags)
        }
        if (region == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            region.writeToParcel(parcel, flags)
        }
        // writeString accepts null, so address and postCode need no presence flag.
        parcel.writeString(address)
        parcel.writeString(postCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CountryCityRegionAddressResponse> {
            override fun createFromParcel(parcel: Parcel): CountryCityRegionAddressResponse {
                // Kotlin evaluates these arguments left to right, giving flag and country, flag
                // and city, flag and region, then the address and postcode strings, which mirrors
                // the write order.
                return CountryCityRegionAddressResponse(
                    if (parcel.readInt() == 0) null else CountryResponse.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CityResponse.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else RegionResponse.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CountryCityRegionAddressResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
