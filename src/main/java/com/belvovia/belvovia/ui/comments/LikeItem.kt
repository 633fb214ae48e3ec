/*
 * Mutable Parcelable counters for comments and likes plus a liked flag, defaulting to zero and
 * false.
 */
package com.belvovia.belvovia.ui.comments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LikeItem(
    var commentsCount: Int = 0,
    var likesCount: Int = 0,
    var isLiked: Boolean = false
) : Parcelable
