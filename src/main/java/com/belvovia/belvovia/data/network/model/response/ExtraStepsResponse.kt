/*
 * ExtraStepsResponse holds an optional score, step count and distance, and it parcels each one as
 * a 1/0 presence flag followed by the value. For example, score 2.5, steps null and distance 1.2
 * write 1, 2.5, 0, 1, 1.2. createFromParcel reads these in the same order.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class ExtraStepsResponse(
    val score: Float? = null,
    val steps: Int? = null,
    val distance: Float? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        score?.let { dest.writeInt(1); dest.writeFloat(it) } ?: dest.writeInt(0)
        steps?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        distance?.let { dest.writeInt(1); dest.writeFloat(it) } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtraStepsResponse> {
            override fun newArray(size: Int): Array<ExtraStepsResponse?> {
                return arrayOfNulls(size)
            }

            // Each flag is read before its value, so a null field uses only one int slot.
            override fun createFromParcel(source: Parcel): ExtraStepsResponse {
                return ExtraStepsResponse(
                    score = if (source.readInt() != 0) source.readFloat() else null,
                    steps = if (source.readInt() != 0) source.readInt() else null,
                    distance = if (source.readInt() != 0) source.readFloat() else null
                )
            }
        }
    }
}
