/*
 * ExtraTeamResponse is a team variant of ExtraResponse without bonuses and with steps typed as
 * ExtraStepsResponse. toExtra converts it so the ExtraResponse views can be used for it. Its
 * parcel layout matches ExtraResponse's flag-then-value pattern, but it has no bonuses block and
 * ends with a flagged ExtraStepsResponse instead of an untyped value. The two layouts therefore
 * cannot be read with each other's CREATOR.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class ExtraTeamResponse(
    val current: Boolean?,

    val details: ExtraDetails?,
    val sports: List<AbsoluteRatingSportsResponse>?,
    val challenges: Int?,
    val steps: ExtraStepsResponse?,
) : Parcelable {

    /**
     * bonuses becomes an empty map, so others is empty and total is null on the result; steps is
     * passed on as the ExtraStepsResponse object itself.
     */
    fun toExtra() = ExtraResponse(
        current = current,
        bonuses = mapOf(),
        details = details,
        sports = sports,
        challenges = challenges,
        steps = steps
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here fixes the parcel layout: current, details, sports, challenges, steps, each
     * preceded by a 1/0 presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        current?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        details?.apply {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        sports?.let { rows ->
            dest.writeInt(1)
            dest.writeInt(rows.size)
            for (row in rows) row.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        challenges?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)

        // The ExtraStepsResponse fields follow their flag directly and are read back via
        // ExtraStepsResponse.CREATOR.
        steps?.apply {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtraTeamResponse> {
            override fun newArray(size: Int): Array<ExtraTeamResponse?> {
                return arrayOfNulls(size)
            }

            // Reads exactly what writeToParcel wrote, flag by flag; sports is rebuilt from its
            // stored count, one row per CREATOR call.
            override fun createFromParcel(source: Parcel): ExtraTeamResponse {
                return ExtraTeamResponse(
                    current = if (source.readInt() != 0) {
                        source.readInt() != 0
                    } else {
                        null
                    },
                    details = if (source.readInt() != 0) {
                        ExtraDetails.CREATOR.createFromParcel(source)
                    } else {
                        null
                    },
                    sports = if (source.readInt() != 0) {
                        buildList {
                            repeat(source.readInt()) {
                                add(AbsoluteRatingSportsResponse.CREATOR.createFromParcel(source))
                            }
                        }
                    } else {
                        null
                    },
                    challenges = if (source.readInt() != 0) source.readInt() else null,
                    steps = if (source.readInt() != 0) {
                        ExtraStepsResponse.CREATOR.createFromParcel(source)
                    } else {
                        null
                    }
                )
            }
        }
    }
}
