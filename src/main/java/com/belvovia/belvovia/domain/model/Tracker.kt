/*
 * Holds one tracker link's state and sync times, and is parcelable so Android can pass it between
 * components.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcelable

import com.belvovia.belvovia.common.constants.TrackerType

import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime

/**
 * Tracker relations data
 */
@Parcelize
data class Tracker(
    val id: Int?,
    val tracker: String,               // TrackerType
    val createdAt: DateTime?,
    val updatedAt: DateTime?,
    val lastSyncTime: DateTime?,
    val lastErrorId: Int?,
    val enabled: Boolean,
) : Parcelable {

    /**
     * Looks up the stored tracker string through TrackerType and returns null whenever
     * TrackerType.fromValue returns null.
     */
    fun getLogoDrawable(): Int? {
        return TrackerType.fromValue(tracker)?.logoDrawable
    }
}
