/*
 * Holds one team record that Gson fills from the JSON keys named in the annotations, and copies it
 * into an Android Parcel and back. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, including the nested captain and member records, because a Parcel
 * stores no field names.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TournamentDetailsTeam(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("captain_id") val captainId: Int,
    @SerializedName("league_id") val leagueId: Int?,
    @SerializedName("captain") val captain: CaptainResponse,
    @SerializedName("members") val members: List<MembersSnippet>,
    @SerializedName("member_count") val memberCount: Int,
    @SerializedName("photo") val photo: String,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        CaptainResponse.CREATOR.createFromParcel(parcel),
        ArrayList<MembersSnippet>().apply {
            // The count written before the members says how many nested snippets to read, and a
            // count of 0 gives an empty list.
            repeat(parcel.readInt()) {
                add(MembersSnippet.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(captainId)
        if (leagueId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(leagueId)
        }
        captain.writeToParcel(parcel, flags)
        parcel.writeInt(members.size)
        members.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(memberCount)
        parcel.writeString(photo)
    }

    companion object CREATOR : Parcelable.Creator<TournamentDetailsTeam> {
        override fun createFromParcel(parcel: Parcel): TournamentDetailsTeam {
            return TournamentDetailsTeam(parcel)
        }

        override fun newArray(size: Int): Array<TournamentDetailsTeam?> {
            return arrayOfNulls(size)
        }
    }
}
