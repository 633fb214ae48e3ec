/*
 * Carries one sport's rating figures and passes them between Android components as a Parcelable.
 * writeToParcel writes the sport id and then each nullable figure behind an int flag, and Creator
 * reads them back in the same order, so the two must change together.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AbsoluteRatingSportsResponse(
    @SerializedName("sport_id")
    val sportId: Int,
    val score: Float?,
    val steps: Int?,
    val distance: Float?
) : Parcelable {
    /**
     * True when score, steps and distance are each null or zero, ignoring sportId; score 0f, steps
     * null, distance 0f gives true, but steps 1 gives false.
     */
    val isEmpty: Boolean
        get() = (score == 0f || score == null)
                && (steps == 0 || steps == null)
                && (distance == 0f || distance == null)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(sportId)

        // Each nullable value is preceded by a presence flag (0 = null, 1 = value follows)
        if (score == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(score)
        }

        if (steps == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(steps)
        }

        if (distance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(distance)
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a flag of 0 yields null, and any
     * other flag reads the value.
     */
    class Creator : Parcelable.Creator<AbsoluteRatingSportsResponse> {
        override fun createFromParcel(parcel: Parcel): AbsoluteRatingSportsResponse =
            AbsoluteRatingSportsResponse(
                sportId = parcel.readInt(),
                score = if (parcel.readInt() == 0) null else parcel.readFloat(),
                steps = if (parcel.readInt() == 0) null else parcel.readInt(),
                distance = if (parcel.readInt() == 0) null else parcel.readFloat()
            )

        override fun newArray(size: Int): Array<AbsoluteRatingSportsResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AbsoluteRatingSportsResponse> = Creator()
    }
}
