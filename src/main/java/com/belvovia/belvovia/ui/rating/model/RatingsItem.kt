/*
 * Defines two rating row models: TournamentsRating, which can travel through a Parcel, and
 * OverallRating, a plain data class. TournamentsRating writes its fields in writeToParcel and
 * reads them back in its Parcel constructor, which CREATOR calls. Both walk the fields in one
 * fixed order, so any added or removed field must change in both places at the same position.
 */
package com.belvovia.belvovia.ui.rating.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.belvovia.belvovia.data.network.model.response.ExtraResponse
import com.belvovia.belvovia.data.network.model.response.ScoreResponse
import com.belvovia.belvovia.data.network.model.response.TeamResponse

sealed class RatingsItem {
    data class TournamentsRating(val id: Int,
                                 val name: String,
                                 val place: Int,
                                 val avatar: String,
                                 val countryCode: String?,
                                 val value: String?,
                                 val distance: Float?,
                                 val isMyRating: Boolean,
                                 val scoreTitle: String?,
                                 val isPositionUp: Boolean?,
                                 val isTeam: Boolean,
                                 val isCaptain: Boolean,
                                 val team: TeamResponse?,
                                 val score: ScoreResponse?,
                                 val extra: ExtraResponse?) : RatingsItem(), Parcelable {
        /**
         * Reads the fields in exactly the order writeToParcel writes them, and a nullable field is
         * preceded by an int flag where 0 means null. name and avatar must be present in the
         * parcel, because !! throws on a null string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else TeamResponse.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<ScoreResponse>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ExtraResponse.CREATOR.createFromParcel(parcel)
        )

        /**
         * Booleans are written as the ints 1 or 0. A nullable value is written as a flag int
         * followed by the value, so a distance of 12.5 writes 1 then 12.5, and a null distance
         * writes only 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeInt(place)
            parcel.writeString(avatar)
            parcel.writeString(countryCode)
            parcel.writeString(value)
            if (distance == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(distance)
            }
            parcel.writeInt(if (isMyRating) 1 else 0)
            parcel.writeString(scoreTitle)
            // A set isPositionUp takes two ints, so false writes 1 then 0, while null writes a
            // single 0.
            if (isPositionUp == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isPositionUp) 1 else 0)
            }
            parcel.writeInt(if (isTeam) 1 else 0)
            parcel.writeInt(if (isCaptain) 1 else 0)
            // Nested objects write themselves after their flag and pass on the same flags
            // argument.
            if (team == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                team.writeToParcel(parcel, flags)
            }

            if (score == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                score.writeToParcel(parcel, flags)
            }

            if (extra == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                extra.writeToParcel(parcel, flags)
            }
        }

        /**
         * Returning 0 declares no special contents, such as file descriptors, in the parcelled
         * data.
         */
        override fun describeContents(): Int = 0

        /**
         * The companion is named CREATOR so Android finds the static CREATOR field it needs to
         * rebuild items, and createFromParcel hands off to the Parcel constructor.
         */
        companion object CREATOR : Parcelable.Creator<TournamentsRating> {
            override fun createFromParcel(source: Parcel): TournamentsRating {
                return TournamentsRating(source)
            }

            /**
             * Returns an array of the requested size with every slot null.
             */
            override fun newArray(size: Int): Array<TournamentsRating?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * OverallRating is not Parcelable, so unlike TournamentsRating it cannot be written to a
     * Parcel.
     */
    data class OverallRating(val id: Int, val name: String, val place: Int, val avatar: String, val points: Float, val isMyRating: Boolean, val isPositionUp: Boolean?) : RatingsItem()
}
