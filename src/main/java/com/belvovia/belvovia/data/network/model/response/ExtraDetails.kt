/*
 * ExtraDetails holds an optional total StepsInfo and a map of StepsInfo by string key, and copies
 * both to and from a Parcel by hand. writeToParcel and CREATOR.createFromParcel must walk the
 * fields in the same order: a 1/0 presence flag, then total only if the flag is 1, then the map
 * size, then each key string followed by its StepsInfo. ExtraResponse and ExtraTeamResponse embed
 * this layout inside their own parcels, so a change here shifts everything they read after it.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ExtraDetails(
    val total: StepsInfo?,
    val daily: Map<String, StepsInfo>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        total?.apply {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // With two entries the parcel gets 2, then key, StepsInfo, key, StepsInfo; the reader
        // repeats exactly size times.
        daily.size.let { size ->
            dest.writeInt(size)
            for ((k, v) in daily) {
                dest.writeString(k)
                v.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtraDetails> {
            override fun newArray(size: Int): Array<ExtraDetails?> {
                return arrayOfNulls(size)
            }

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): ExtraDetails {
                return ExtraDetails(
                    total = if (source.readInt() != 0) {
                        parcelableCreator<StepsInfo>().createFromParcel(source)
                    } else {
                        null
                    },
                    daily = buildMap<String?, StepsInfo> {
                        repeat(source.readInt()) {
                            put(source.readString(), parcelableCreator<StepsInfo>().createFromParcel(source))
                        }
                    } as Map<String, StepsInfo>
                )
            }
        }
    }
}
