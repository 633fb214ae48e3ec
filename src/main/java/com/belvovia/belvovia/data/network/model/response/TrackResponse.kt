/*
 * Holds one track record as received from the server, mapped from JSON by Gson through the
 * @SerializedName keys, and lets it pass between Android components as a Parcelable. writeToParcel
 * flattens every property into the parcel in declaration order, and the private parcel constructor
 * reads them back in exactly that order, so both sides share one layout without field tags. Nested
 * tracker, user, event, tournament, file and point objects write and read their own data inside
 * the same stream. The companion CREATOR is what Android uses to rebuild instances, and isStepType
 * classifies the track by its sport id.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

import com.belvovia.belvovia.common.constants.SportType
import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime
import kotlinx.parcelize.parcelableCreator

data class TrackResponse (
       @SerializedName("id")
       val id: Int,
       @SerializedName("tracker")
       val tracker: TrackerResponse?,
       @SerializedName("sport_id")
       val sportId: Int,
       @SerializedName("external_id")
       val externalId: String?,
       @SerializedName("created_at")
       val createdAt: DateTime,
       @SerializedName("updated_at")
       val updatedAt: DateTime,
       @SerializedName("start_date")
       val startDate: DateTime?,
       @SerializedName("start_date_local")
       val startDateLocal: DateTime?,
       @SerializedName("start_date_user")
       val startDateUser: DateTime?,
       @SerializedName("distance")
       val distance: Float,
       @SerializedName("total_elevation_gain")
       val totalElevationGain: Float?,
       @SerializedName("average_heartrate")
       val averageHeartRate: Float,
       @SerializedName("moving_time")
       val movingTime: Int,
       @SerializedName("elev_high")
       val elevHigh: Float,
       @SerializedName("elev_low")
       val elevLow: Float,
       @SerializedName("route")
       val route: String?,
       @SerializedName("is_manual")
       val isManual: Boolean,
       @SerializedName("end_date_local")
       val endDateLocal: DateTime,
       @SerializedName("has_dupes")
       val hasDupes: Boolean,
       @SerializedName("flagged")
       val flagged: Boolean,
       @SerializedName("max_pace")
       val maxPace: String?,
       @SerializedName("pace")
       val pace: String?,
       @SerializedName("elapsed_time")
       val elapsedTime: Int,
       @SerializedName("max_standing_distance")
       val maxStandingDistance: Float,
       @SerializedName("events")
       val events: List<EventResponse>?,
       @SerializedName("possible_events")
       val possibleEvents: List<TournamentDetailsResponse>?,
       @SerializedName("stood")
       val stood: Boolean,
       @SerializedName("standing_status")
       val standingStatus: String?,
       @SerializedName("image")
       val image: String?,
       @SerializedName("has_image")
       val hasImage: Boolean?,
       @SerializedName("likesCount")
       val likesCount: Int,
       @SerializedName("commentsCount")
       val commentsCount: Int,
       @SerializedName("liked")
       val liked: Boolean,
       @SerializedName("user")
       val user: UserResponse?,
       @SerializedName("activity_id")
       val activityId: Int?,
       @SerializedName("local_time_offset")
       val localTimeOffset: String?,
       @SerializedName("complaintCount")
       val complaintCount: Int?,

       val files: List<FileResponse>?,
       val name: String?,
       val description: String?,
       val result: String?,

       val steps: Int?,
       val points: List<TrackApiPoint>?) : Parcelable {

    // Nullable values are preceded by a 0/1 presence flag; lists also carry their size
    private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else TrackerResponse.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readString(),
            parcel.readSerializable() as DateTime,
            parcel.readSerializable() as DateTime,
            parcel.readSerializable() as DateTime?,
            parcel.readSerializable() as DateTime?,
            parcel.readSerializable() as DateTime?,
            parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readSerializable() as DateTime,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readFloat(),
            if (parcel.readInt() == 0) null else ArrayList<EventResponse>().apply {
                // The count written right after the presence flag drives repeat, and each element
                // then reads its own fields from the same parcel; for two events the stream holds
                // 1, 2 and then both events, while null leaves only 0.
                repeat(parcel.readInt()) {
                    // parcelableCreator looks up the CREATOR of EventResponse at run time, whereas
                    // the other nested types name their CREATOR directly; either way it must read
                    // exactly what that element's writeToParcel produced.
                    add(parcelableCreator<EventResponse>().createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else ArrayList<TournamentDetailsResponse>().apply {
                repeat(parcel.readInt()) {
                    add(TournamentDetailsResponse.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else UserResponse.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else ArrayList<FileResponse>().apply {
                repeat(parcel.readInt()) {
                    add(FileResponse.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else ArrayList<TrackApiPoint>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<TrackApiPoint>().createFromParcel(parcel))
                }
            }) {
    }

    // Must write properties in the same order and with the same encodings the private constructor
    // reads them; adding, removing or reordering a property on only one side shifts every later
    // read and corrupts the rest of the object. flags is passed unchanged to each nested object.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        if (tracker == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes straight into this parcel after its flag, so the reader
            // continues directly after the object's last value.
            tracker.writeToParcel(parcel, flags)
        }
        parcel.writeInt(sportId)
        // Nullable strings need no presence flag because writeString and readString carry null
        // themselves.
        parcel.writeString(externalId)
        // Joda DateTime goes through Java serialization, which also encodes null, so the nullable
        // start dates below use the same call with no flag.
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(startDateLocal)
        parcel.writeSerializable(startDateUser)
        parcel.writeFloat(distance)
        if (totalElevationGain == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(totalElevationGain)
        }
        parcel.writeFloat(averageHeartRate)
        parcel.writeInt(movingTime)
        parcel.writeFloat(elevHigh)
        parcel.writeFloat(elevLow)
        parcel.writeString(route)
        // Booleans are stored as ints, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        parcel.writeInt(if (isManual) 1 else 0)
        parcel.writeSerializable(endDateLocal)
        parcel.writeInt(if (hasDupes) 1 else 0)
        parcel.writeInt(if (flagged) 1 else 0)
        parcel.writeString(maxPace)
        parcel.writeString(pace)
        parcel.writeInt(elapsedTime)
        parcel.writeFloat(maxStandingDistance)
        if (events == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size sits between the presence flag and the elements and becomes the repeat
            // count on the reading side; an empty list writes 1, 0 and reads back as an empty
            // list, not null.
            parcel.writeInt(events.size)
            events.forEach { it.writeToParcel(parcel, flags) }
        }
        if (possibleEvents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(possibleEvents.size)
            possibleEvents.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(if (stood) 1 else 0)
        parcel.writeString(standingStatus)
        parcel.writeString(image)
        // A nullable Boolean takes up to two ints: true is written as 1, 1, false as 1, 0, and
        // null as a single 0.
        if (hasImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasImage) 1 else 0)
        }
        parcel.writeInt(likesCount)
        parcel.writeInt(commentsCount)
        parcel.writeInt(if (liked) 1 else 0)
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
        // A nullable Int is the flag followed by the value only when present, so an activityId of
        // 42 writes 1, 42 and null writes just 0.
        if (activityId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(activityId)
        }
        parcel.writeString(localTimeOffset)
        if (complaintCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(complaintCount)
        }
        if (files == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(files.size)
            files.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(result)
        if (steps == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(steps)
        }
        if (points == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(points.size)
            points.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    // True only for the walking and running ids from SportType; every other sportId, including
    // unknown ones, yields false.
    fun isStepType(): Boolean {
        return sportId == SportType.WALKING.id || sportId == SportType.RUNNING.id
    }

    // Zero declares that the parcel holds no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds instances through the private parcel constructor, which code outside this class
    // cannot call directly.
    class Creator : Parcelable.Creator<TrackResponse> {
        override fun createFromParcel(parcel: Parcel): TrackResponse {
            return TrackResponse(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, as the Parcelable.Creator
         * contract expects for typed arrays.
         */
        override fun newArray(size: Int): Array<TrackResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackResponse> = Creator()
    }

}
