/*
 * Holds goal progress as a float total, an int value, and optional lists of int milestones and
 * GoalBonus entries, and moves it through a Parcel. Writer and Creator share one layout: total,
 * value, then each list as a presence marker, a size and its items.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class GoalProgress(
    val total: Float,
    val value: Int,
    val milestones: List<Int>?,
    val bonuses: List<GoalBonus>?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(total)
        parcel.writeInt(value)
        if (milestones == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For milestones [10, 20] this writes 1, 2, 10, 20, while an empty list writes 1, 0
            // and reads back as an empty list rather than null.
            parcel.writeInt(milestones.size)
            milestones.forEach {
                parcel.writeInt(it)
            }
        }

        if (bonuses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bonuses.size)
            bonuses.forEach {
                // Each bonus writes its label and amount inline, and they are read back through
                // GoalBonus.CREATOR.
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GoalProgress> {
        override fun createFromParcel(parcel: Parcel): GoalProgress {

            val total = parcel.readFloat()
            val value = parcel.readInt()

            var milestones: MutableList<Int>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // The size read from the parcel presizes the list before the loop fills it.
                milestones = ArrayList(size)
                for (i in 0 until size) {
                    milestones.add(parcel.readInt())
                }
            }

            var bonuses: MutableList<GoalBonus>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                bonuses = ArrayList(size)
                for (i in 0 until size) {
                    bonuses.add(GoalBonus.CREATOR.createFromParcel(parcel))
                }
            }

            return GoalProgress(total, value, milestones, bonuses)
        }

        override fun newArray(size: Int): Array<GoalProgress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoalProgress> = Creator()
    }
}
