/*
 * Holds one team's rating entry from the JSON response (with "place_old" mapped to oldPlace) and
 * lets it pass through Android Parcels. Every field is nullable, so each is written as an int
 * presence marker (0 absent, 1 present) followed by its value. The Parcel constructor reads the
 * fields back in the same fixed order, so changing the order or a marker on one side but not the
 * other misaligns every later read. toRatingModel converts the entry for code that works with
 * RatingModel.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class TeamRatingModel(
    val place: Int?,
    @SerializedName("place_old")
    val oldPlace: Int?,
    val user: UserResponse?,
    val team: RatingTeam?,
    val score: ScoreResponse?,
    val extra: ExtraTeamResponse?,
) : Parcelable {

    /**
     * Mirrors writeToParcel field by field. For place=3 and oldPlace=null, the stream 1, 3, 0
     * gives place 3 and oldPlace null, and leaves the reader at user's marker.
     */
    constructor(parcel: Parcel) : this(
        place = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        oldPlace = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        user = parcel.readInt().let {
            if (it == 0) null else UserResponse.CREATOR.createFromParcel(
                parcel
            )
        },
        team = parcel.readInt().let {
            if (it == 0) null else RatingTeam.CREATOR.createFromParcel(parcel)
        },
        score = parcel.readInt().let {
            // ScoreResponse's creator comes from kotlinx.parcelize's parcelableCreator rather than
            // from a CREATOR field on that type.
            if (it == 0) null else parcelableCreator<ScoreResponse>().createFromParcel(parcel)
        },
        extra = parcel.readInt().let {
            if (it == 0) null else ExtraTeamResponse.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.place == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(place)
        }
        if (this.oldPlace == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(oldPlace)
        }
        if (this.user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.user.writeToParcel(parcel, flags)
        }
        if (this.team == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.team.writeToParcel(parcel, flags)
        }
        if (this.score == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.score.writeToParcel(parcel, flags)
        }

        if (this.extra == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.extra.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toRatingModel(): RatingModel {
        // extra is converted through toExtra only when present, and the last four arguments are
        // always null.
        return RatingModel(place, oldPlace, user, team, score, extra?.toExtra(), null, null, null, null)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TeamRatingModel>
                = object : Parcelable.Creator<TeamRatingModel> {
            override fun createFromParcel(source: Parcel) = TeamRatingModel(source)

            override fun newArray(size: Int): Array<TeamRatingModel?> = arrayOfNulls(size)
        }
    }
}
