/*
 * Describes one displayed training result: title and icon resources plus a text value.
 */
package com.belvovia.belvovia.domain.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

@Stable
data class TrainingResult(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val result: String,
    @StringRes val resultRes: Int? = null
)
