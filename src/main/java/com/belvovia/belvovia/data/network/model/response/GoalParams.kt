/*
 * Describes a goal's parameters: a period, a loosely typed target, total and team targets, and a
 * milestone list, with Gson mapping targetTotal and targetTeam from snake_case keys. writeToParcel
 * lays each field down in a fixed order, and the nested Creator must read in exactly that order
 * because a Parcel carries no field names. Nullable ints and the list use a presence marker, while
 * the target goes through writeValue instead.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GoalParams(
    val period: Int?,
    val target: Any?,
    @SerializedName("target_total") val targetTotal: Int?,
    @SerializedName("target_team") val targetTeam: Int?,
    val milestones: List<GoalMilestone>?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Nullable values are written as a 0 marker, or a 1 marker followed by the value
        if (period == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(period)
        }

        // writeValue stores a type tag before the value, so target needs no presence marker and
        // readValue can restore either null or a supported type.
        parcel.writeValue(target)

        if (targetTotal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(targetTotal)
        }

        if (targetTeam == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(targetTeam)
        }

        if (milestones == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A list writes marker 1, then its size, then each milestone's fields, so two
            // milestones give 1, 2, name, value, name, value.
            parcel.writeInt(milestones.size)
            milestones.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GoalParams> {
        override fun createFromParcel(parcel: Parcel): GoalParams {

            val period = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            // The class loader lets readValue resolve the class when target is a Parcelable.
            val target = parcel.readValue(GoalParams::class.java.classLoader)

            val targetTotal = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val targetTeam = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            var milestones: MutableList<GoalMilestone>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                milestones = ArrayList(size)
                for (i in 0 until size) {
                    milestones.add(GoalMilestone.CREATOR.createFromParcel(parcel))
                }
            }

            return GoalParams(period, target, targetTotal, targetTeam, milestones)
        }

        override fun newArray(size: Int): Array<GoalParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoalParams> = Creator()
    }

}
