/*
 * Models each card of a feed as one case of a sealed hierarchy, where every case carries an id, a
 * date, a FeedItem payload and a mutable like state and count. The `priority` getter ranks a card
 * by its subtype alone, ignoring its content. The cases marked with `@Parcelize` can be written to
 * a Parcel, and the rest cannot.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcelable
import com.belvovia.belvovia.data.network.model.response.DailyProgressResponse
import com.belvovia.belvovia.data.network.model.response.FeedItem
import kotlinx.parcelize.Parcelize

sealed class FeedWidgetModel {
    var likedLocal: Boolean = false

    abstract val id: String
    abstract val date: String
    abstract val data: FeedItem
    /**
     * `liked` and `likes` are constructor vars in each subclass, so changing either one also
     * changes equals and hashCode, which matters for any instance already held in a hash-based set
     * or map.
     */
    abstract var liked: Boolean
    abstract var likes: Int

    /**
     * The value is recomputed from the runtime type on each read, and a lower number means a
     * higher rank. For example, Recommendations gives 0 and Friends gives 1. DailyProgress, Track,
     * Article and Post all fall through to 7.
     */
    val priority: Int
        get() = when (this) {
            is Recommendations -> 0  // Highest priority
            is Friends -> 1
            is EventTournament -> 2
            is RecordTrack -> 3
            is ManualActivity -> 4
            is Pulse -> 5
            is TopFive -> 6
            else -> 7  // Lowest priority (fallback)
        }
    /**
     * The id defaults to a fixed string, so two default-built instances with equal `data` and
     * flags compare equal.
     */
    data class DailyProgress(
        override val id: String = "DailyProgress",
        override val date: String = "",
        override var liked: Boolean = false,
        override var likes: Int = 0,
        override val data: DailyProgressResponse,
        val isHealthConnectEnabled: Boolean = false
    ) : FeedWidgetModel()

    /**
     * Every field has a default, with `data` defaulting to the `FeedItem.Recommendation` object,
     * so all `Recommendations()` instances compare equal.
     */
    data class Recommendations(
        override val id: String = "",
        override val date: String = "",
        override val data: FeedItem = FeedItem.Recommendation,
        override var liked: Boolean = false,
        override var likes: Int = 0
    ) : FeedWidgetModel()

    @Parcelize
    data class ManualActivity(
        override val id: String,
        override val date: String,
        override val data: FeedItem.ManualActivity,
        override var liked: Boolean,
        override var likes: Int,
        val comments: Int,
        val type: String
    ) : FeedWidgetModel(), Parcelable

    @Parcelize
    data class RecordTrack(
        override val id: String,
        override val date: String,
        override val data: FeedItem.RecordTrack,
        override var liked: Boolean,
        override var likes: Int,
        val comments: Int,
        val type: String
    ) : FeedWidgetModel(), Parcelable

    @Parcelize
    data class EventTournament(
        override val id: String,
        override val date: String,
        override val data: FeedItem.EventTournament,
        override var liked: Boolean,
        override var likes: Int,
        val comments: Int,
        val type: String
    ) : FeedWidgetModel(), Parcelable

    @Parcelize
    data class Friends(
        override val id: String,
        override val date: String,
        override val data: FeedItem.Friends,
        override var liked: Boolean,
        override var likes: Int,
        val comments: Int,
        val type: String,
    ) : FeedWidgetModel(), Parcelable

    /**
     * Unlike Post, this case is not Parcelable, yet it keeps `comments` as a var.
     */
    data class Track(
        override val id: String,
        override val date: String,
        override val data: FeedItem.TrackFeedType,
        override var liked: Boolean,
        override var likes: Int,
        var comments: Int
    ) : FeedWidgetModel()

    data class Pulse(
        override val id: String,
        override val date: String,
        override val data: FeedItem.PulseFeedType,
        override var liked: Boolean,
        override var likes: Int
    ) : FeedWidgetModel()

    data class Article(
        override val id: String,
        override val date: String,
        override val data: FeedItem.ArticleFeedType,
        override var liked: Boolean,
        override var likes: Int
    ) : FeedWidgetModel()

    @Parcelize
    data class Post(
        override val id: String,
        override val date: String,
        override val data: FeedItem.PostFeedType,
        override var liked: Boolean,
        override var likes: Int,
        var comments: Int
    ) : FeedWidgetModel(),Parcelable

    data class TopFive(
        override val id: String,
        override val date: String,
        override val data: FeedItem.TopFiveFeedType,
        override var liked: Boolean,
        override var likes: Int
    ) : FeedWidgetModel()
}
