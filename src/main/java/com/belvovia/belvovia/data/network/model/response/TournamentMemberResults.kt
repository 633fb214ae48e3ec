/*
 * It has no properties, so writeToParcel writes a single int and the creator reads exactly one int
 * and discards it, which keeps readers of enclosing records such as TournamentMember aligned.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

class TournamentMemberResults() : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TournamentMemberResults> {
        override fun createFromParcel(parcel: Parcel): TournamentMemberResults {
            parcel.readInt()
            return TournamentMemberResults()
        }

        override fun newArray(size: Int): Array<TournamentMemberResults?> {
            return arrayOfNulls(size)
        }
    }
}
