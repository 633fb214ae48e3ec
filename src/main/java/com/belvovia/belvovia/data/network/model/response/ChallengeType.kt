/*
 * Parcelable holder for a challenge's activity_type_id, which may be null.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChallengeType(
    @SerializedName("activity_type_id")
    val activityTypeId: Int?,
) : Parcelable
