/*
 * Parses one feed entry by hand. The shared fields are read straight from the top-level object.
 * The nested "data" object is mapped by a second Gson instance to the FeedItem subtype that the
 * "type" string selects through the FeedType values. The chosen item and the shared fields are
 * then packed into a FeedResponse.
 */
package com.belvovia.belvovia.data.network

import com.belvovia.belvovia.data.network.model.response.FeedItem
import com.belvovia.belvovia.data.network.model.response.FeedResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.joda.time.DateTime

class FeedDeserializer : JsonDeserializer<FeedResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FeedResponse {
        // A new Gson is built on each call and used instead of context, so the only adapter
        // applied to the nested objects is DateTimeDeserializer.
        val gson = GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
            .create()

        val obj = json as JsonObject
        // Each of these keys must be present: for a missing key get returns null, and the
        // following as-call then throws.
        val id = obj["id"].asString
        val type = obj["type"].asString
        val date = obj["date"].asString
        val comments = obj["comments"].asInt
        val likes = obj["likes"].asInt
        val liked = obj["liked"].asBoolean

        // "data" may hold JSON null but the key must exist; when it is null, each Gson branch
        // below returns null, because Gson maps a null element to null.
        val data = if (!obj["data"].isJsonNull) {
            obj.getAsJsonObject("data")
        } else {
            null
        }

        val feedItem = when (type) {
            FeedType.ARTICLE.type -> {
                gson.fromJson(data, FeedItem.ArticleFeedType::class.java)
            }
            FeedType.TOP5.type -> {
                gson.fromJson(data, FeedItem.TopFiveFeedType::class.java)
            }
            FeedType.PULSE.type -> {
                gson.fromJson(data, FeedItem.PulseFeedType::class.java)
            }
            FeedType.TRACK.type -> {
                gson.fromJson(data, FeedItem.TrackFeedType::class.java)
            }
            FeedType.POST.type -> {
                gson.fromJson(data, FeedItem.PostFeedType::class.java)
            }
            FeedType.FRIENDS.type -> {
                gson.fromJson(data, FeedItem.Friends::class.java)
            }
            FeedType.TOURNAMENT.type -> {
                gson.fromJson(data, FeedItem.EventTournament::class.java)
            }
            // For these two task types "data" is not read, and fixed FeedItem objects are used.
            FeedType.RECORD_TRACK.type -> {
                FeedItem.RecordTrack
            }
            FeedType.MANUAL_ACTIVITY.type -> {
                FeedItem.ManualActivity
            }
            else -> {
                FeedItem.Unknown
            }
        }

        return FeedResponse(
            id = id,
            date = date,
            type = type,
            feedData = feedItem,
            commentsCount = comments,
            likesCount = likes,
            isLiked = liked
        )
    }

    /**
     * These are the wire values matched against the "type" field; any string not listed falls to
     * FeedItem.Unknown.
     */
    enum class FeedType(val type: String) {
        ARTICLE("article"),
        TOP5("top5"),
        PULSE("pulse"),
        TRACK("track"),
        POST("post"),
        FRIENDS("task_friends"),
        TOURNAMENT("task_event"),
        RECORD_TRACK("task_record_track"),
        MANUAL_ACTIVITY("task_manual_activity")
    }

}
