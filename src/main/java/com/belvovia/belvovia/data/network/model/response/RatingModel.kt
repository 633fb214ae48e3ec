/*
 * Represents one row of a rating table: place, old place, user or team, score, extra data, member
 * info, nomination filter, likes and regularity. Every property is nullable, so keys missing from
 * the JSON that Gson reads come out as null. For parceling, writeToParcel writes an int flag
 * before each field. When the flag is 1, the value or the nested object's own parcel data follows
 * it. Creator.createFromParcel reads the same flags in the same order.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Field order here, in writeToParcel and in createFromParcel must stay in step, because the parcel
 * carries no field names.
 */
data class RatingModel(
    val place: Int?,
    @field:SerializedName("place_old")
    val oldPlace: Int?,
    val user: UserResponse?,
    val team: RatingTeam?,
    val score: ScoreResponse?,
    val extra: ExtraResponse?,
    val member: RatingMemberResponse?,
    val filter: RatingNominationFilter?,
    val likes: Int?,
    val regularity: Float?
) : Parcelable {
    override fun describeContents(): Int = 0

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (place == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // place is smart-cast to Int here because it is a val of this class and was checked
            // for null just above.
            parcel.writeInt(place)
        }
        if (oldPlace == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(oldPlace)
        }
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Nested objects write their fields straight into this parcel after the flag rather
            // than through writeParcelable. No class name is stored, so the reader must know the
            // type at each position.
            user.writeToParcel(parcel, flags)
        }
        if (team == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            team.writeToParcel(parcel, flags)
        }
        if (score == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            score.writeToParcel(parcel, flags)
        }
        if (extra == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extra.writeToParcel(parcel, flags)
        }
        if (member == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            member.writeToParcel(parcel, flags)
        }
        if (filter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            filter.writeToParcel(parcel, flags)
        }
        if (likes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(likes)
        }
        if (regularity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(regularity)
        }
    }

    class Creator : Parcelable.Creator<RatingModel> {
        /**
         * Kotlin evaluates arguments left to right, so each flag is read just before its value,
         * matching the write order. Example: place = 5 and oldPlace = null are written as 1, 5, 0.
         * They read back as flag 1 then 5 for place, and flag 0 then null for oldPlace.
         */
        override fun createFromParcel(source: Parcel): RatingModel = RatingModel(
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else UserResponse.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else RatingTeam.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else parcelableCreator<ScoreResponse>().createFromParcel(source),
            if (source.readInt() == 0) null else ExtraResponse.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else RatingMemberResponse.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else RatingNominationFilter.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readFloat()
        )
        override fun newArray(size: Int): Array<RatingModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingModel> = Creator()
    }
}
