/*
 * Holds seven tournament counters that Gson reads from the JSON keys in the annotations, and lets
 * Android pass them between components as a Parcelable. The parcel constructor and writeToParcel
 * must keep the same field order.
 */
package com.belvovia.belvovia.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TournamentStatistics(
    @SerializedName("maleQuantity")
    val maleCount: Int,
    @SerializedName("femaleQuantity")
    val femaleCount: Int,
    @SerializedName("likesQuantity")
    val likeCount: Int,
    @SerializedName("membersQuantity")
    val memberCount: Int,
    @SerializedName("reviewsQuantity")
    val reviewCount: Int,
    @SerializedName("teamMembersQuantity")
    val teamMemberCount: Int,
    @SerializedName("perforatingReviewsQuantity")
    val perforatingReviewCount: Int
) : Parcelable {
    /**
     * Reads the seven ints in exactly the order writeToParcel writes them. Adding or reordering a
     * field means changing both, or values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maleCount)
        parcel.writeInt(femaleCount)
        parcel.writeInt(likeCount)
        parcel.writeInt(memberCount)
        parcel.writeInt(reviewCount)
        parcel.writeInt(teamMemberCount)
        parcel.writeInt(perforatingReviewCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so the Android framework can find it when it rebuilds instances from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<TournamentStatistics> {
        override fun createFromParcel(parcel: Parcel): TournamentStatistics {
            return TournamentStatistics(parcel)
        }

        override fun newArray(size: Int): Array<TournamentStatistics?> {
            return arrayOfNulls(size)
        }
    }
}
