/*
 * Describes a nomination with a segment, display texts, icons, an optional filter and optional
 * string parameters, and copies it through a Parcel. Nullable strings are written directly, while
 * filter and params each get an int flag first, 0 for null and 1 for present, and the constructor
 * reads them in the same order.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

data class TournamentNominationModel(
    val segment: Int,
    val name: String?,
    val icon: String?,
    @SerializedName("icon_dark") val iconDark: String?,
    val filter: RatingNominationFilter?,
    val params: Map<String, String>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { RatingNominationFilter.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let {
            // The size comes before the pairs, so the map {"a":"b"} is written as 1, 1, "a", "b"
            // after the filter, and a LinkedHashMap keeps that order when it is read back.
            val mapSize = parcel.readInt()
            LinkedHashMap<String?, String?>(mapSize).apply {
                repeat(mapSize) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    this[key] = value
                }
            } as Map<String, String>
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(segment)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(iconDark)
        filter.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        params.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { (key, value) ->
                    parcel.writeString(key)
                    parcel.writeString(value)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TournamentNominationModel> {
        override fun createFromParcel(parcel: Parcel): TournamentNominationModel {
            return TournamentNominationModel(parcel)
        }

        override fun newArray(size: Int): Array<TournamentNominationModel?> {
            return arrayOfNulls(size)
        }
    }
}
