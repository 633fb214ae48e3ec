/*
 * Carries one rating entry from a Gson-parsed response and lets it cross Android component
 * boundaries as a Parcelable. writeToParcel emits the fields in declaration order, and the Parcel
 * constructor reads them back in that same order, so both lists must change together. Each
 * nullable number or nested object is preceded by an int presence flag: 0 means null with nothing
 * after it, and 1 means the value follows. Nested objects use their own writeToParcel and
 * creators, so their formats must stay symmetric too.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class RatingTournament(
    @SerializedName("event_id")
    val eventId: Int?,
    @SerializedName("segment")
    val segment: Int?,
    @SerializedName("sport_id")
    val sportId: Int?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("qgroup")
    val qGroup: Int?,
    @SerializedName("age_category")
    val ageCategory: Int?,
    @SerializedName("user")
    val user: RatingUserResponse?,
    @SerializedName("team")
    val team: TeamResponse?,
    @SerializedName("place")
    val place: Int?,
    @SerializedName("place_old")
    val placeOld: Int?,
    @SerializedName("distance")
    val distance: Float?,
    @SerializedName("moving_time")
    val movingTime: Int?,
    @SerializedName("total_elevation_gain")
    val totalElevationGain: Float?,
    @SerializedName("likes")
    val likes: Int?,
    @SerializedName("extra")
    val extra: ExtraResponse?,
    val track: TrackResponse?,
    val standing: EventResponse?,
    val regularity: Float?,
    val score: ScoreResponse?,
    val city: CityResponse?
) : Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so each expression reads the presence flag
     * before the value. Swapping two lines or dropping a flag read shifts every later field and
     * corrupts the object.
     */
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else RatingUserResponse.createFromParcel(parcel),
        if(parcel.readInt() == 0) null else TeamResponse.CREATOR.createFromParcel(parcel),
        if(parcel.readInt() == 0) null else parcel.readInt() ,
        if(parcel.readInt() == 0) null else parcel.readInt() ,
        if(parcel.readInt() == 0) null else parcel.readFloat(),
        if(parcel.readInt() == 0) null else parcel.readInt() ,
        if(parcel.readInt() == 0) null else parcel.readFloat(),
        if(parcel.readInt() == 0) null else parcel.readInt() ,
        if(parcel.readInt() == 0) null else ExtraResponse.CREATOR.createFromParcel(parcel),
        if(parcel.readInt() == 0) null else TrackResponse.CREATOR.createFromParcel(parcel),
        if(parcel.readInt() == 0) null else parcelableCreator<EventResponse>().createFromParcel(parcel),
        if(parcel.readInt() == 0) null else parcel.readFloat(),
        if(parcel.readInt() == 0) null else parcelableCreator<ScoreResponse>().createFromParcel(parcel),
        if(parcel.readInt() != 0) CityResponse.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {

            // A null eventId writes a single 0. An eventId of 5 writes 1 then 5, the two ints that
            // the constructor's first argument reads back.
            if (eventId == null) writeInt(0) else { writeInt(1); writeInt(eventId) }

            if (segment == null) writeInt(0) else { writeInt(1); writeInt(segment) }

            if (sportId == null) writeInt(0) else { writeInt(1); writeInt(sportId) }

            // Written without a presence flag; readString() handles null itself
            writeString(gender)

            if (qGroup == null) writeInt(0) else { writeInt(1); writeInt(qGroup) }

            if (ageCategory == null) writeInt(0) else { writeInt(1); writeInt(ageCategory) }

            // The nested object writes its own fields right after the flag, so the constructor
            // must call the matching creator at the same position.
            if (user == null) writeInt(0) else { writeInt(1); user.writeToParcel(this, flags) }

            if (team == null) writeInt(0) else { writeInt(1); team.writeToParcel(this, flags) }

            if (place == null) writeInt(0) else { writeInt(1); writeInt(place) }

            if (placeOld == null) writeInt(0) else { writeInt(1); writeInt(placeOld) }

            if (distance == null) writeInt(0) else  { writeInt(1); writeFloat(distance) }

            if (movingTime == null) writeInt(0) else  { writeInt(1); writeInt(movingTime) }

            if (totalElevationGain == null) writeInt(0) else  { writeInt(1); writeFloat(totalElevationGain) }

            if (likes == null) writeInt(0) else  { writeInt(1); writeInt(likes) }

            if (extra == null) writeInt(0) else { writeInt(1); extra.writeToParcel(this, flags) }

            if (track == null) writeInt(0) else { writeInt(1); track.writeToParcel(this, flags) }

            if (standing == null) writeInt(0) else { writeInt(1); standing.writeToParcel(this, flags) }

            if (regularity == null) writeInt(0) else  { writeInt(1); writeFloat(regularity) }

            if (score == null) writeInt(0) else { writeInt(1); score.writeToParcel(this, flags) }

            // City is written last. The constructor's final argument tests its flag with != 0,
            // which is the same rule that 1 means present, written the other way round.
            if (city == null) writeInt(0) else { writeInt(1); city.writeToParcel(this, flags) }
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances. newArray returns
     * an array of nulls for the platform to fill.
     */
    companion object CREATOR : Parcelable.Creator<RatingTournament> {
        override fun createFromParcel(parcel: Parcel): RatingTournament {
            return RatingTournament(parcel)
        }

        override fun newArray(size: Int): Array<RatingTournament?> {
            return arrayOfNulls(size)
        }
    }

}
