/*
 * Carries a team's summary fields, all nullable, and flattens them into a Parcel so the object can
 * be passed between Android components and rebuilt by CREATOR.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free.data

import android.os.Parcel
import android.os.Parcelable

data class TournamentTeam(
    val id: Int? = null,
    val name: String? = null,
    val photo: String? = null,
    val teamSize: Int? = null,
    val memberCount: Int? = null,
    val leagueName: String? = null,
    val leaguePhoto: String? = null,
) : Parcelable
{
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeIntAndInteger(id)
        out.writeString(name)
        out.writeString(photo)
        out.writeIntAndInteger(teamSize)
        out.writeIntAndInteger(memberCount)
        out.writeString(leagueName)
        out.writeString(leaguePhoto)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Writes a presence flag, 0 for null and 1 otherwise, then the value only when it is present;
    // e.g. 5 becomes 1 then 5, while null becomes just 0, which createFromParcel reads back by
    // checking the flag first.
    private fun Parcel.writeIntAndInteger(int: Int?) {
        val isNull = int == null
        this.writeInt(if(isNull) 0 else 1)
        if(isNull)
            return

        this.writeInt(int!!)
    }

    companion object CREATOR : Parcelable.Creator<TournamentTeam> {
        override fun createFromParcel(parcel: Parcel): TournamentTeam {
            // Arguments are read in exactly the order writeToParcel wrote them, so reordering
            // either side shifts every later field.
            return TournamentTeam(
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TournamentTeam?> {
            return arrayOfNulls(size)
        }
    }
}
