/*
 * A closed set of feed entry variants. Gson fills them from JSON, and @SerializedName maps
 * snake_case keys onto the properties. PostFeedType, Friends and EventTournament implement
 * Parcelable by hand: writeToParcel emits fields in a fixed order, and the Parcel constructor
 * reads them back in exactly that order. Each nullable nested Parcelable is preceded by a 0/1
 * presence int. RecordTrack and ManualActivity are singletons that write one int, which their
 * creators read and discard before returning the same instance.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

import com.belvovia.belvovia.domain.model.Track
import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

/**
 * Because the class is sealed, a when over FeedItem with no else branch must list every subclass,
 * so adding a variant breaks such expressions until they handle it.
 */
sealed class FeedItem {



    /**
     * The Parcel constructor and writeToParcel must list the same fields in the same order;
     * inserting a field in one without the other shifts every later read.
     */
    data class PostFeedType(
        val id: Int,
        @SerializedName("created_at") val createdAt: String,
        @SerializedName("created_at_local") val createdAtLocal: DateTime?,
        val text: String?,
        val url: String?,
        val files: List<FileResponse>?,
        val type: String?,
        val video: FileResponse?,
        @SerializedName("video_url") val videoUrl: String?,
        val user: UserResponse?,
        var liked: Boolean,
        var likes: Int,
        var comments: Int
    ) : FeedItem(), Parcelable {
        // Nullable values are prefixed with a 0/1 presence flag
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readSerializable() as DateTime?,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { FileResponse.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            if (parcel.readInt() == 0) null else FileResponse.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else UserResponse.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt()
        ) {
        }

        /**
         * The reader consumes values strictly in the order written here, so any change to this
         * sequence must be mirrored in the Parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            // The reader applies !! to this string, so it is always expected to be present.
            parcel.writeString(createdAt)
            // Android's writeSerializable accepts null and readSerializable returns it, which is
            // why createdAtLocal needs no presence flag of its own.
            parcel.writeSerializable(createdAtLocal)
            parcel.writeString(text)
            parcel.writeString(url)
            // The layout is flag, count, then the elements inline. Two files write 1, 2, file0,
            // file1. An empty list writes 1, 0 and reads back as an empty list rather than null.
            if (files == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(files.size)
                for (file in files) {
                    // Elements are written inline with no type marker, so the reader must rebuild
                    // them with FileResponse.CREATOR.
                    file.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(type)
            if (video == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                video.writeToParcel(parcel, flags)
            }
            parcel.writeString(videoUrl)
            if (user == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                user.writeToParcel(parcel, flags)
            }
            // The reader treats any nonzero value as true.
            parcel.writeInt(if (liked) 1 else 0)
            parcel.writeInt(likes)
            parcel.writeInt(comments)
        }

        /**
         * Zero declares that no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * A companion object named CREATOR is exposed as a static field of that name, which is
         * where the Android framework looks for the creator.
         */
        companion object CREATOR : Parcelable.Creator<PostFeedType> {
            override fun createFromParcel(parcel: Parcel): PostFeedType {
                return PostFeedType(parcel)
            }

            override fun newArray(size: Int): Array<PostFeedType?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * This variant is only filled by Gson and has no Parcelable support, so it cannot be placed in
     * a Bundle as it stands.
     */
    data class ArticleFeedType(
        @SerializedName("id") val id: Int,
        @SerializedName("alias") val alias: String,
        @SerializedName("title") val title: String,
        @SerializedName("preamble") val preamble: String,
        @SerializedName("content") val content: String,
        @SerializedName("created_at") val createdAt: String,
        @SerializedName("updated_at") val updatedAt: String,
        val likes: Int?
    ) : FeedItem()

    data class TrackFeedType(
        val id: Int,
        val date: String,
        val track: TrackResponse?,
        val user: ProfileResponse?,
        var likes: Int?,
        var comments: Int?,
        var icon: String?
    ) : FeedItem()

    /**
     * Every list and count here is nullable, so a missing JSON key leaves null rather than an
     * empty list or zero.
     */
    data class PulseFeedType(
        @SerializedName("most_liked") val mostLiked: List<MostLiked>?,
        @SerializedName("breakthrough") val breakThrough: List<BreakThrough>?,
        @SerializedName("record") val record: List<Record>?,
        val week: WeekData?,
        val event: TournamentDetailsShort?,
        val likes: Int?,
        val comments: Int?
    ) : FeedItem() {
        data class MostLiked(
            @SerializedName("user") val user: TopFiveUserInner?,
            @SerializedName("likes") val likes: Int?
        )

        data class BreakThrough(
            @SerializedName("user") val user: TopFiveUserInner?,
            @SerializedName("old") val old: Int?,
            @SerializedName("new") val new: Int?
        )

        /**
         * standingResponse is declared non-null, but Gson sets fields reflectively and does not
         * enforce that.
         */
        data class Record(
            @SerializedName("user") val user: TopFiveUserInner?,
            @SerializedName("track") val track: Track?,
            @SerializedName("standing") val standingResponse: StandingResponse
        )

    }

    /**
     * This uses the same flag, count, elements layout as PostFeedType.files, with each
     * UserResponse written inline.
     */
    data class Friends(
        @SerializedName("users") val friendList: List<UserResponse>?
    ) : FeedItem(), Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { UserResponse.CREATOR.createFromParcel(parcel) }
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (friendList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(friendList.size)
                for (friend in friendList) {
                    friend.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Friends> {
            override fun createFromParcel(parcel: Parcel): Friends {
                return Friends(parcel)
            }

            override fun newArray(size: Int): Array<Friends?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Like ArticleFeedType, this variant is Gson-only and not Parcelable.
     */
    data class TopFiveFeedType(
        val week: WeekData?,
        val event: TournamentDetailsShort?,
        val top: List<Top5User>?,
        val self: Top5User?,
        val likes: Int?
    ) : FeedItem()

    /**
     * One presence int is followed by the nested TournamentDetailsResponse fields when the event
     * is non-null.
     */
    data class EventTournament(
        @SerializedName("event") val tournamentDetails: TournamentDetailsResponse?
    ) : FeedItem(), Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else TournamentDetailsResponse.CREATOR.createFromParcel(parcel)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (tournamentDetails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                tournamentDetails.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EventTournament> {
            override fun createFromParcel(parcel: Parcel): EventTournament {
                return EventTournament(parcel)
            }

            override fun newArray(size: Int): Array<EventTournament?> {
                return arrayOfNulls(size)
            }
        }


    }

    /**
     * These field-less singletons are not Parcelable.
     */
    object Recommendation : FeedItem()

    object Unknown : FeedItem()
    /**
     * This singleton writes a single marker int. Its creator reads that int so the parcel position
     * stays aligned with the writer, then returns the same instance so identity checks still hold.
     */
    object RecordTrack : FeedItem(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<RecordTrack> {
            override fun createFromParcel(parcel: Parcel): RecordTrack {
                parcel.readInt()
                return RecordTrack
            }

            override fun newArray(size: Int) = arrayOfNulls<RecordTrack?>(size)
        }
    }

    /**
     * The same one-int marker pattern as RecordTrack applies here: the write and the read must
     * stay paired.
     */
    object ManualActivity : FeedItem(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ManualActivity> {
            override fun createFromParcel(parcel: Parcel): ManualActivity {
                parcel.readInt()
                return ManualActivity
            }

            override fun newArray(size: Int) = arrayOfNulls<ManualActivity?>(size)
        }
    }
}
