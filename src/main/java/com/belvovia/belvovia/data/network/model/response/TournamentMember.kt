/*
 * Holds one tournament member entry parsed by Gson and copies it through a Parcel, writing the
 * join time, group, nested results, team id and participation type in the order the Parcel
 * constructor reads them back.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TournamentMember(
    @SerializedName("joined_at") val joinedAt: String,
    @SerializedName("qgroup") val qGroup: Int,
    @SerializedName("results") val results: TournamentMemberResults,
    @SerializedName("team_id") var teamId: Int,
    @SerializedName("participation_type") val participationType: String
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        TournamentMemberResults.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(joinedAt)
        parcel.writeInt(qGroup)
        // The nested results write their own bytes here, and the TournamentMemberResults creator
        // must consume exactly those bytes so that teamId is read from the right position.
        results.writeToParcel(parcel, flags)
        parcel.writeInt(teamId)
        parcel.writeString(participationType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TournamentMember> {
        override fun createFromParcel(parcel: Parcel): TournamentMember {
            return TournamentMember(parcel)
        }

        override fun newArray(size: Int): Array<TournamentMember?> {
            return arrayOfNulls(size)
        }
    }
}
