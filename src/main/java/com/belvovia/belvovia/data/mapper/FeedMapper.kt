/*
 * Turns one feed response into the matching FeedWidgetModel subtype by testing the runtime type of
 * its feedData, or gives null for unknown or unmatched kinds. Every branch copies id, date, the
 * like state and like count, and then sets likedLocal to the same initial like state. Only some
 * kinds also take a comment count and the response type.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.FeedItem
import com.belvovia.belvovia.data.network.model.response.FeedResponse
import com.belvovia.belvovia.domain.model.FeedWidgetModel

object FeedMapper : Mapper<FeedResponse, FeedWidgetModel?> {
    override fun map(t: FeedResponse): FeedWidgetModel? {
        // Branches are tested in order and the first match wins; Article, TopFive and Pulse carry
        // no comment count.
        return if (t.feedData is FeedItem.ArticleFeedType) {
            FeedWidgetModel.Article(
                id = t.id,
                date = t.date,
                data = t.feedData as FeedItem.ArticleFeedType,
                liked = t.isLiked,
                likes = t.likesCount
            ).apply {
                // likedLocal starts equal to liked so both agree when the widget is first built;
                // the same step repeats in every branch.
                likedLocal = t.isLiked
            }
        } else if (t.feedData is FeedItem.TopFiveFeedType) {
            FeedWidgetModel.TopFive(
                id = t.id,
                date = t.date,
                data = t.feedData as FeedItem.TopFiveFeedType,
                liked = t.isLiked,
                likes = t.likesCount
            ).apply {
                likedLocal = t.isLiked
            }
        } else if (t.feedData is FeedItem.PulseFeedType) {
            FeedWidgetModel.Pulse(
                id = t.id,
                date = t.date,
                data = t.feedData as FeedItem.PulseFeedType,
                liked = t.isLiked,
                likes = t.likesCount
            ).apply {
                likedLocal = t.isLiked
            }
        } else if (t.feedData is FeedItem.TrackFeedType) {
            // Track and Post add the comment count but not the response type.
            FeedWidgetModel.Track(
                id = t.id,
                date = t.date,
                data = t.feedData as FeedItem.TrackFeedType,
                liked = t.isLiked,
                likes = t.likesCount,
                comments = t.commentsCount
            ).apply {
                likedLocal = t.isLiked
            }
        } else if (t.feedData is FeedItem.PostFeedType) {
            FeedWidgetModel.Post(
                id = t.id,
                date = t.date,
                data = t.feedData as FeedItem.PostFeedType,
                liked = t.isLiked,
                likes = t.likesCount,
                comments = t.commentsCount
            ).apply {
                likedLocal = t.isLiked
            }
        } else if (t.feedData is FeedItem.Friends) {
            // Friends, EventTournament, RecordTrack and ManualActivity add both the comment count
            // and the response type.
            FeedWidgetModel.Friends(
                id = t.id,
                date = t.date,
                data = t.feedData as FeedItem.Friends,
                liked = t.isLiked,
                likes = t.likesCount,
                comments = t.commentsCount,
                type = t.type
            ).apply {
                likedLocal = t.isLiked
            }
        } else if (t.feedData is FeedItem.EventTournament) {
            FeedWidgetModel.EventTournament(
                id = t.id,
                date = t.date,
                data = t.feedData as FeedItem.EventTournament,
                liked = t.isLiked,
                likes = t.likesCount,
                comments = t.commentsCount,
                type = t.type
            ).apply {
                likedLocal = t.isLiked
            }
        } else if (t.feedData is FeedItem.RecordTrack) {
            FeedWidgetModel.RecordTrack(
                id = t.id,
                date = t.date,
                data = t.feedData as FeedItem.RecordTrack,
                liked = t.isLiked,
                likes = t.likesCount,
                comments = t.commentsCount,
                type = t.type
            ).apply {
                likedLocal = t.isLiked
            }
        } else if (t.feedData is FeedItem.ManualActivity) {
            FeedWidgetModel.ManualActivity(
                id = t.id,
                date = t.date,
                data = t.feedData as FeedItem.ManualActivity,
                liked = t.isLiked,
                likes = t.likesCount,
                comments = t.commentsCount,
                type = t.type
            ).apply {
                likedLocal = t.isLiked
            }
        } else if (t.feedData is FeedItem.Unknown) {
            // Unknown feed data, and any type not listed above, gives null, so callers must drop
            // or handle null results; for example, FeedItem.Unknown never becomes a widget.
            null
        } else null
    }
}
