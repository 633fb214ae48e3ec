/*
 * Step counts, score and source, all nullable, packed as a Parcelable through the Parcelize
 * plugin.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class StepsInfo(
    val score: Float?,
    val stood: Int?,
    val total: Int?,
    val manual: Int?,
    val source: String?
): Parcelable
