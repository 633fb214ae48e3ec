/*
 * Points to a media file by URL, flagging whether it is video.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class File(
    val url: String,
    val isVideo: Boolean,
) : Parcelable
