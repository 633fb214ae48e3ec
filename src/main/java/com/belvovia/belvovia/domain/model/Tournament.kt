/*
 * Holds one tournament's details together with its likes, member snippet and standings, and
 * flattens them into an Android Parcel and rebuilds them from one. writeToParcel and
 * createFromParcel must handle the fields in the same order with the same encoding, because a
 * parcel stores no field names; any change to the constructor needs matching edits in both. Nested
 * lists and the standings map are written as a size followed by each element's own parcel form,
 * which the element types' writeToParcel and CREATOR produce and read.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.belvovia.belvovia.data.network.model.response.InnerLikeResponse
import com.belvovia.belvovia.data.network.model.response.TopFiveUserInner
import com.belvovia.belvovia.data.network.model.response.TournamentInnerStandingResponse
import org.joda.time.DateTime

/**
 * liked and status are var with defaults, so they can change after construction. liked is the only
 * field written without a presence flag, because it cannot be null.
 */
data class Tournament(
    val id: Int?,
    val title: String?,
    val description: String?,
    val image: String?,
    val startAtUtc: DateTime?,
    val finishAtUtc: DateTime?,
    val memberCount: Int?,
    val rating: Int?,
    val reviewCount: Int?,
    val registerTill: DateTime?,
    val icon: String?,
    val likesCount: Int?,
    val commentsCount: Int?,
    val likes: List<InnerLikeResponse>?,
    val isParticipated: Boolean?,
    val femaleCount: Int?,
    val maleCount: Int?,
    val rules: String?,
    val membersSnippet: List<TopFiveUserInner>?,
    val result: Int?,
    var liked: Boolean = false,
    var status: String? = null,
    val standings: Map<String, TournamentInnerStandingResponse>?
) : Parcelable {
    /**
     * Named CREATOR so Android finds it as the Parcelable creator. Its arguments are read by
     * position and must mirror writeToParcel call for call.
     */
    companion object CREATOR : Parcelable.Creator<Tournament> {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present).
        override fun createFromParcel(parcel: Parcel) = Tournament(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as DateTime?,
            parcel.readSerializable() as DateTime?,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readSerializable() as DateTime?,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else {
                // Example: two likes arrive as flag 1, size 2, then two like records, which give
                // an ArrayList of two built by InnerLikeResponse.CREATOR.
                val size = parcel.readInt()
                val list = ArrayList<InnerLikeResponse>(size)
                for (i in 0 until size) {
                    list.add(InnerLikeResponse.CREATOR.createFromParcel(parcel))
                }
                list
            },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<TopFiveUserInner>(size)
                for (i in 0 until size) {
                    list.add(TopFiveUserInner.CREATOR.createFromParcel(parcel))
                }
                list
            },
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // LinkedHashMap keeps the entries in the order they were written, which matches
                // the iteration order of the source map.
                val map = LinkedHashMap<String, TournamentInnerStandingResponse>(size)
                for (i in 0 until size) {
                    // The key comes before its value, mirroring the write loop.
                    map.put(parcel.readString()!!, TournamentInnerStandingResponse.CREATOR.createFromParcel(parcel))
                }
                map
            }
        )

        /**
         * Used by Parcel when it reads arrays of tournaments; every slot starts as null.
         */
        override fun newArray(size: Int): Array<Tournament?> = arrayOfNulls(size)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * Strings go through writeString, which records null by itself, so they need no presence flag.
     * Int and Boolean fields get a 0 or 1 flag before the value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(image)
        // DateTime values go through Java serialization, which also encodes null, so no flag is
        // written.
        parcel.writeSerializable(startAtUtc)
        parcel.writeSerializable(finishAtUtc)
        if (memberCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(memberCount)
        }
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rating)
        }
        if (reviewCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(reviewCount)
        }
        parcel.writeSerializable(registerTill)
        parcel.writeString(icon)
        if (likesCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(likesCount)
        }
        if (commentsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(commentsCount)
        }
        if (likes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(likes.size)
            for (like in likes) {
                like.writeToParcel(parcel, flags)
            }
        }
        if (isParticipated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: false writes flag 1 and then 0, which the reader turns back into false
            // rather than null.
            parcel.writeInt(if (isParticipated) 1 else 0)
        }
        if (femaleCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(femaleCount)
        }
        if (maleCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maleCount)
        }
        parcel.writeString(rules)
        if (membersSnippet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(membersSnippet.size)
            for (member in membersSnippet) {
                member.writeToParcel(parcel, flags)
            }
        }
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(result)
        }
        // liked is non-null, so it is written as a bare 1 or 0 with no presence flag, and the
        // reader takes the next int directly.
        parcel.writeInt(if (liked) 1 else 0)
        parcel.writeString(status)
        if (standings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(standings.size)
            // Each entry is written as its key string followed by the value's own parcel form.
            for ((key, value) in standings) {
                parcel.writeString(key)
                value.writeToParcel(parcel, flags)
            }
        }
    }
}
