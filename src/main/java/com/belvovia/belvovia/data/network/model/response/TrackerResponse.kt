/*
 * Holds one tracker record decoded from JSON by Gson through the SerializedName keys, and lets it
 * pass between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order and format: id, tracker, the three DateTime values as
 * Serializable, a flag-prefixed lastErrorId, then enabled as an int.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.di.DiHelpers
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class TrackerResponse(@SerializedName("id") val id: Int,
                           @SerializedName("tracker") val tracker: String,
                           @SerializedName("created_at") val createdAt: DateTime,
                           @SerializedName("updated_at") val updatedAt: DateTime?,
                           @SerializedName("last_sync_time") val lastSyncTime: DateTime?,
                           @SerializedName("last_error_id") val lastErrorId: Int?,
                           @SerializedName("enabled") val enabled: Boolean) : Parcelable {

    /**
     * Computed from tracker on every read and never parcelled; it is null when
     * TrackerType.fromTracker finds no match.
     */
    val logoDrawable: Int?
        get() = TrackerType.fromTracker(tracker)?.logoDrawable

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(tracker)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
        parcel.writeSerializable(lastSyncTime)
        // A lone 0 stands for null, and createFromParcel reads a second int only after a nonzero
        // flag, so the helper call must leave a nonzero flag followed by the value.
        if (lastErrorId == null) {
            parcel.writeInt(0)
        } else {
            DiHelpers.writeIntAndInteger(parcel, 1, lastErrorId)
        }
        // Written as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackerResponse> {
            override fun createFromParcel(parcel: Parcel): TrackerResponse {
                return TrackerResponse(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readSerializable() as DateTime,
                    parcel.readSerializable() as DateTime?,
                    parcel.readSerializable() as DateTime?,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<TrackerResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
