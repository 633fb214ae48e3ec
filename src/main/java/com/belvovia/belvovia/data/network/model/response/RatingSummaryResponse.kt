/*
 * Holds a rating summary response whose type string names the kind of summary, alongside optional
 * event and challenge payloads. It parcels the type first, then each payload behind a presence
 * flag, delegating to that payload's own Parcelable code.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class RatingSummaryResponse(
    val type: String,
    val event: RatingSummary.RatingEvent?,
    val challenge: RatingSummary.RatingChallenge?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RatingSummaryResponse> {

            // Reads type, then the event flag and event, then the challenge flag and challenge,
            // matching the write order.
            override fun createFromParcel(parcel: Parcel) = RatingSummaryResponse(
                type = parcel.readString()!!,
                event = if (parcel.readInt() == 0) {
                    null
                } else {
                    RatingSummary.RatingEvent.CREATOR.createFromParcel(parcel)
                },
                challenge = if (parcel.readInt() == 0) {
                    null
                } else {
                    RatingSummary.RatingChallenge.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<RatingSummaryResponse>(size)

        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // Each flag lets createFromParcel skip the payload, so both, one or neither payload can
        // round-trip.
        parcel.writeInt(if (event == null) 0 else 1)
        event?.writeToParcel(parcel, flags)
        parcel.writeInt(if (challenge == null) 0 else 1)
        challenge?.writeToParcel(parcel, flags)
    }

    /**
     * Gives the type string's values as constants; byId maps a raw type string to one of them.
     */
    enum class RatingSummaryType(val id: String) {
        EVENT("event"),
        CHALLENGE("challenge");

        companion object {
            // Unknown ids fall back to EVENT
            fun byId(id: String): RatingSummaryType =
                entries.firstOrNull { it.id == id } ?: EVENT
        }
    }

    override fun describeContents() = 0
}
