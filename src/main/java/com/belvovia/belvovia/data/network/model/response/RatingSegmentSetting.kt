/*
 * Holds a map of criteria keyed by string and parcels it by hand. A null map is written as a 0
 * flag. A present map is written as a 1 flag, then the entry count, then each key string followed
 * by its criterion in iteration order. For example, a map of "a" to x and "b" to y writes 1, 2,
 * "a", x, "b", y. createFromParcel reads the same sequence back.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class RatingSegmentSetting(
    val criterias: Map<String, RatingCriteriaResponse>?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (criterias == null) {
                writeInt(0)
            } else {
                writeInt(1)

                // The size is written before the entries. The reader depends on it to know how
                // many key and value pairs to consume.
                writeInt(criterias.size)
                criterias.forEach {
                    writeString(it.key)
                    it.value.writeToParcel(this, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RatingSegmentSetting> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): RatingSegmentSetting {
                return RatingSegmentSetting(
                    source.run {
                        if (readInt() == 0) {
                            null
                        } else {
                            val size = readInt()
                            // A LinkedHashMap keeps insertion order, so the rebuilt map iterates
                            // in the same order the entries were written. The size is used as the
                            // initial capacity.
                            val map = LinkedHashMap<String?, RatingCriteriaResponse>(size)
                            (0 until size).forEach { _ ->
                                map[readString()] = parcelableCreator<RatingCriteriaResponse>().createFromParcel(source)
                            }

                            // readString returns a nullable String, so the map is built with
                            // nullable keys and then cast unchecked to non-null keys. That cast is
                            // the reason for the suppression above.
                            return@run map as Map<String, RatingCriteriaResponse>
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<RatingSegmentSetting?> {
                return arrayOfNulls(size)
            }

        }
    }
}
