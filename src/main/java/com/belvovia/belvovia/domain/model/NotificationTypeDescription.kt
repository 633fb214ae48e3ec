/*
 * Maps a notification action id to its text, parcelable through Parcelize.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotificationTypeDescription(
    val actionId: Int,
    val description: String
): Parcelable
