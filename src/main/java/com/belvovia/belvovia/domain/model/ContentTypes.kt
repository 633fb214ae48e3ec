/*
 * Maps content kinds to their string titles; find compares titles exactly, not constant names, so
 * find("TRACK") returns null while find("TrackerData") returns TRACK.
 */
package com.belvovia.belvovia.domain.model

enum class ContentTypes(val title: String) {
    USER("User"),
    AD("Ad"),
    ARTICLE("Article"),
    EVENT("Event"),
    EVENT_MEMBER("EventMember"),
    POST("Post"),
    PULSE("Pulse"),
    TOP5("Top5"),
    TRACK("TrackerData"),
    COMMENT("Comment"),
    CHALLENGE("Challenge");

    companion object {
        fun find(value: String): ContentTypes? {
            return values().find {
                it.title == value
            }
        }
    }
}
