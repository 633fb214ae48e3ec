/*
 * One member's entry in a challenge: a two-level progress map keyed by strings, the user, and a
 * score, with hand-written parcelling. Each nullable field is written as a 0 or 1 presence flag
 * followed by its data. The Parcel constructor reads the fields back in the same order: progress,
 * then user, then score. Progress is written as the outer size, then for each entry its key, its
 * inner size and its key/value pairs.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class ChallengeMember(
    val progress: Map<String, Map<String, Any?>>?,
    val user: UserResponse?,
    val score: Int?
) : Parcelable {
    /**
     * Rebuilds both map levels as LinkedHashMap sized from the written counts. This keeps
     * iteration order equal to write order, which the period lists in ChallengeDetailsResponse
     * depend on.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                val size = parcel.readInt()
                LinkedHashMap<String?, Map<String?, Any?>>(size).apply {
                    repeat(size) {
                        val key = parcel.readString()
                        val itSize = parcel.readInt()
                        val map = LinkedHashMap<String?, Any?>(itSize).apply {
                            repeat(itSize) {
                                val k = parcel.readString()
                                // Values come back through readValue, so only types that
                                // writeValue accepts can be carried. An unsupported type makes
                                // writing throw.
                                val v = parcel.readValue(ChallengeMember::class.java.classLoader)
                                put(k, v)
                            }
                        }
                        put(key, map)
                    }
                } as Map<String, Map<String, Any?>>
            }
        },
        parcel.readInt().let {
            // The user is read straight through UserResponse's CREATOR after the flag, matching
            // the write below, which stores no class name.
            if (it == 0) null else UserResponse.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt()
        }
    )

    /**
     * The write order here must mirror the Parcel constructor field by field, or every later read
     * is shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        progress.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { (key, value) ->
                    dest.writeString(key)
                    dest.writeInt(value.size)
                    value.forEach { (k, v) ->
                        dest.writeString(k)
                        dest.writeValue(v)
                    }
                }
            }
        }
        user.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Writes the user inline with the caller's flags, with no type header, which the
                // constructor's direct CREATOR read expects.
                it.writeToParcel(dest, flags)
            }
        }
        score.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeMember> = object : Parcelable.Creator<ChallengeMember> {
            override fun createFromParcel(parcel: Parcel): ChallengeMember = ChallengeMember(parcel)
            override fun newArray(size: Int): Array<ChallengeMember?> = arrayOfNulls(size)
        }
    }
}
