/*
 * Holds an optional map of ratios keyed by string and an optional pair of strings, and copies both
 * through a Parcel in a fixed order: a presence flag, then the map entries, then the pair.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class TournamentInnerStandingResponse(
    val ratios: Map<String, GpsNoGpsResponse>?,
    val standing: Pair<String, String>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { hasRatio ->
            if (hasRatio == 0) {
                null
            } else {
                val size = parcel.readInt()
                LinkedHashMap<String, GpsNoGpsResponse>(size).apply {
                    repeat(size) {
                        val key = parcel.readString()
                        val value = GpsNoGpsResponse.CREATOR.createFromParcel(parcel)
                        put(key!!, value)
                    }
                }
            }
        },
        parcel.readSerializable() as Pair<String, String>?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (ratios == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ratios.size)
            ratios.forEach {
                parcel.writeString(it.key)
                it.value.writeToParcel(parcel, flags)
            }
        }
        // The pair goes through Java serialization, and a null pair is written and read back as
        // null.
        parcel.writeSerializable(standing)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TournamentInnerStandingResponse> {
        override fun createFromParcel(parcel: Parcel): TournamentInnerStandingResponse {
            return TournamentInnerStandingResponse(parcel)
        }

        override fun newArray(size: Int): Array<TournamentInnerStandingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
