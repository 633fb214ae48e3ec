/*
 * Compact sport identity that Parcelize lets pass between Android components in Bundles.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SportResponseShort(
    val id: Int,
    val code: String,
    val name: String
) : Parcelable
