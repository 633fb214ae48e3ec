/*
 * Parcelable holder for a score's value, title and icon, each a nullable string.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScoreResponse(
    val score: String?,
    val title: String?,
    val icon: String?,
) : Parcelable
