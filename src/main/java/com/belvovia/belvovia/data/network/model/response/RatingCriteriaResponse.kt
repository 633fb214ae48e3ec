/*
 * Rating criterion flag that can be passed between Android components.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor property.
 */
@Parcelize
data class RatingCriteriaResponse(
    val default: Boolean?
) : Parcelable
