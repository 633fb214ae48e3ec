/*
 * ExtraResponse models one extra record whose steps field may arrive either as a plain number or
 * as a map, and offers derived views of it and of the bonuses map. stepsValue, stepsResponse,
 * others and total are recomputed on every read and are not parcelled. The Parcelable code writes
 * each nullable field as a 1/0 flag plus its value, in declaration order, and createFromParcel
 * reads them back in that same order. Nested ExtraDetails, ExtraStepsResponse or
 * AbsoluteRatingSportsResponse data goes through their own parcel code, so their layouts are part
 * of this one.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class ExtraResponse(
    val current: Boolean?,
    val bonuses: Map<String, Int>?,
    val details: ExtraDetails?,
    val sports: List<AbsoluteRatingSportsResponse>?,
    val challenges: Int?,
    val steps: Any?,
) : Parcelable {
    /**
     * Non-null only when steps holds a number, read as an Int. A map or any other type gives null.
     */
    val stepsValue
        get() = (steps as? Number)?.toInt()

    /**
     * Every bonus except the entry under TOTAL_KEY; null when bonuses is null.
     */
    val others
        get() = bonuses?.filterKeys { key -> key != TOTAL_KEY }

    /**
     * The TOTAL_KEY bonus as text, e.g. {"total": 40, "run": 10} gives "40"; null if that key is
     * absent or bonuses is null.
     */
    val total
        get() = bonuses?.get(TOTAL_KEY)?.toString()

    /**
     * Only a map in steps gives a result; the score, steps and distance entries are each read as
     * Number, so a missing or non-numeric entry becomes null in ExtraStepsResponse.
     */
    val stepsResponse
        get() = (steps as? Map<*, *>)?.let {
            @Suppress("UNCHECKED_CAST")
            it as Map<String, Any?>

            ExtraStepsResponse(
                score = (it["score"] as? Number)?.toFloat(),
                steps = (it["steps"] as? Number)?.toInt(),
                distance = (it["distance"] as? Number)?.toFloat()
            )
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null field writes only 0; a present one writes 1 and then its value, so a reader that
        // skips a flag check misreads every later field.
        current?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        bonuses?.apply {
            dest.writeInt(1)
            dest.writeInt(size)
            for ((k, v) in this) {
                dest.writeString(k)
                dest.writeInt(v)
            }
        } ?: dest.writeInt(0)
        // ExtraDetails writes its own layout right after the flag, and the reader hands that span
        // to ExtraDetails.CREATOR.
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
        // steps has no fixed type, so writeValue tags it with its type and readValue below
        // rebuilds it using this class's loader.
        dest.writeValue(steps)
    }

    companion object {
        const val TOTAL_KEY = "total"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtraResponse> {
            override fun newArray(size: Int): Array<ExtraResponse?> {
                return arrayOfNulls(size)
            }

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): ExtraResponse {
                return ExtraResponse(
                    current = if (source.readInt() != 0) {
                        source.readInt() != 0
                    } else {
                        null
                    },
                    bonuses = if (source.readInt() != 0) {
                        buildMap<String?, Int> {
                            repeat(source.readInt()) {
                                put(source.readString(), source.readInt())
                            }
                        } as Map<String, Int>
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
                    steps = source.readValue(ExtraResponse::class.java.classLoader)
                )
            }
        }
    }
}
