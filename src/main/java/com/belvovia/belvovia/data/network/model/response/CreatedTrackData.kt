/*
 * Carries a track's distance, moving time, start date and numeric id, read from JSON through the
 * Gson names, so it can travel in an Android Parcel. The creator and the secondary constructor
 * rebuild it from a parcel that writeToParcel filled.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreatedTrackData(
    @SerializedName("distance") val distance: String,
    @SerializedName("moving_time") val movingTime: String,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("track_id") val trackId: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CreatedTrackData> {
        override fun createFromParcel(parcel: Parcel): CreatedTrackData {
            return CreatedTrackData(parcel)
        }

        override fun newArray(size: Int): Array<CreatedTrackData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and the !! makes a null
     * string in the parcel throw here.
     */
    constructor(parcel: Parcel) : this(
        distance = parcel.readString()!!,
        movingTime = parcel.readString()!!,
        startDate = parcel.readString()!!,
        trackId = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(distance)
            writeString(movingTime)
            writeString(startDate)
            writeInt(trackId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
