/*
 * Describes one tracker linked to a user, with nullable fields for its id, tracker name, external
 * user id, enabled flag and a Joda last sync time.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

data class TrackerListResponse(
    val id: Int?,
    val tracker: String?,
    @SerializedName("external_user_id")
    val externalUserId: String?,
    val enabled: Boolean?,
    @SerializedName("last_sync_time")
    val lastSyncTime: DateTime?
)
