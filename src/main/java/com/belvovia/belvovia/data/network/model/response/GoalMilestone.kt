/*
 * Holds a milestone name with an optional value, written to a Parcel as name then value and read
 * back in that order by the nested Creator; GoalParams nests these inside its own parcel data.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class GoalMilestone(
    val name: String,
    val value: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GoalMilestone> {
        override fun createFromParcel(parcel: Parcel): GoalMilestone {
            // Only name is asserted non-null, so a missing value comes back as null.
            return GoalMilestone(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<GoalMilestone?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoalMilestone> = Creator()
    }

}
