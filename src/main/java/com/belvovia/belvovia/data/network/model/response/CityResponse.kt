/*
 * Holds a city as the server's JSON describes it, read by Gson through the SerializedName keys,
 * and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: each nullable Int is written as a 0/1
 * presence flag followed by the value, the strings are written as they are, and the Boolean
 * becomes one int code.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CityResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("region_id")
    val regionId: Int?,
    @SerializedName("country_code")
    val countryCode: String?,
    @SerializedName("full_name")
    val fullName: String?,
    @SerializedName("has_regions")
    val hasRegions: Boolean?,
    @SerializedName("federal_district_id")
    val federalDistrictId: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(id) }
        if (regionId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(regionId) }
        parcel.writeString(countryCode)
        parcel.writeString(fullName)
        // hasRegions is coded as 0 for null, 1 for true and 2 for false, and the reader turns any
        // value other than 0 or 1 into false.
        parcel.writeInt(if (hasRegions == null) 0 else if (hasRegions) 1 else 2)
        if (federalDistrictId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(federalDistrictId) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CityResponse> {
        override fun createFromParcel(parcel: Parcel): CityResponse = CityResponse(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            when (parcel.readInt()) { 0 -> null; 1 -> true; else -> false },
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<CityResponse?> = arrayOfNulls(size)
    }
}
