/*
 * Holds a labelled integer bonus amount, packed into a Parcel as label then amount and read back
 * in that order by the nested Creator; GoalProgress uses this Creator for its bonus list.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class GoalBonus(
    val label: String,
    val amount: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeInt(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GoalBonus> {
        override fun createFromParcel(parcel: Parcel): GoalBonus {
            // The !! holds because label is non-null and so was always written as a string.
            return GoalBonus(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<GoalBonus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoalBonus> = Creator()
    }

}
