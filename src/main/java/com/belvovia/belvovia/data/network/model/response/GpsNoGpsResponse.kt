/*
 * Carries a gps string and a nogps string, either of which may be null, through a Parcel. Both are
 * written and read as plain strings in the same order.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class GpsNoGpsResponse(
    val gps: String?,
    val nogps: String?,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GpsNoGpsResponse> {
            override fun createFromParcel(source: Parcel): GpsNoGpsResponse =
                GpsNoGpsResponse(
                    gps = source.readString(),
                    nogps = source.readString(),
                )

            override fun newArray(size: Int): Array<GpsNoGpsResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * gps must be written before nogps because createFromParcel reads them in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(gps)
        writeString(nogps)
    }
}
