/*
 * Sends one integer event id; the annotation names the same key as the property, so the JSON key
 * is "event_id" either way.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class FeedRequest(
    @SerializedName("event_id")
    val event_id: Int
)
