/*
 * Holds one post with its optional track, text, image, start time and like and comment counters,
 * and converts it to and from an Android Parcel by hand. writeToParcel writes every field in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order. Any field added,
 * removed or reordered must change both sides together.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import org.joda.time.DateTime

data class PostItem (
    val id: Int? = null,
    val userId: Int? = null,
    val track: Track? = null,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val startAtUtc: DateTime? = null,
    val icon: String? = null,
    var likesCount : Int? = null,
    var commentsCount : Int? = null,
    var isLiked : Boolean? = false,
    val showDescriptionInComments : Boolean? = true
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag (0 or 1) followed by the value
        if(id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if(userId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        // The track is written inline with its own writeToParcel rather than through
        // writeParcelable, so the reader must call the matching Track creator right after the
        // flag.
        if(track == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            track.writeToParcel(parcel, flags)
        }
        // Strings and the serializable start time carry their own null marker in the parcel, so
        // they need no presence flag.
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(image)
        parcel.writeSerializable(startAtUtc)
        parcel.writeString(icon)
        // The counters and isLiked are var properties, so they are copied into locals to let the
        // null check smart-cast them.
        val likesCount = this.likesCount
        if (likesCount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(likesCount)
        }
        val commentsCount = this.commentsCount
        if (commentsCount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(commentsCount)
        }
        val isLiked = this.isLiked
        // A boolean takes one or two ints: null writes 0, false writes 1 then 0, and true writes 1
        // then 1.
        if (isLiked == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLiked) 1 else 0)
        }
        if (showDescriptionInComments == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (showDescriptionInComments) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostItem> {
        override fun createFromParcel(parcel: Parcel): PostItem {
            // Arguments follow constructor order, which matches the write order. A 0 flag passes
            // an explicit null, so a null isLiked or showDescriptionInComments comes back as null,
            // not as its default of false or true.
            return PostItem(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcelableCreator<Track>().createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as DateTime?,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,

                )
        }

        override fun newArray(size: Int): Array<PostItem?> {
            return arrayOfNulls(size)
        }
    }
}
