/*
 * Models a league and carries it through a Parcel. It writes id, name, photo, the category list
 * and a flagged federalDistrictId, and createFromParcel reads them back in that order.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LeagueResponse(

    val id: Int,
    val name: String,
    val photo: String?,
    @SerializedName("categories")
    val categories: List<String>?,
    @SerializedName("federal_district_id")
    val federalDistrictId: Int?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(name)
        writeString(photo)
        // Parcel writes a null list as length -1. createStringArrayList then returns null, so a
        // null categories value survives the round trip.
        writeStringList(categories)
        // Presence flag followed by the value
        if (federalDistrictId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(federalDistrictId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LeagueResponse> {
            override fun createFromParcel(source: Parcel): LeagueResponse = with(source) {
                LeagueResponse(
                    id = readInt(),
                    name = readString()!!,
                    photo = readString(),
                    categories = createStringArrayList(),
                    federalDistrictId = if (readInt() == 0) null else readInt(),
                )
            }

            override fun newArray(size: Int): Array<LeagueResponse?> = arrayOfNulls(size)
        }
    }
}
