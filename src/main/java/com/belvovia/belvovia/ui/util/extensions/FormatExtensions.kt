/*
 * Formatting helpers for training data: a distance in metres shown as kilometres through x_km,
 * moving seconds as a short duration, and an icon setter.
 */
package com.belvovia.belvovia.ui.util.extensions

import android.content.Context
import android.widget.ImageView
import com.belvovia.belvovia.R
import com.belvovia.core.extensions.formatDuration
import com.belvovia.core.extensions.formatKilometers

fun formatDistance(distance: Float, context: Context): String =
    context.getString(R.string.x_km, distance.formatKilometers())

/**
 * A null time counts as zero inside formatDuration.
 */
fun Int?.formatMovingTime(context: Context): String =
    this?.toFloat().formatDuration(context, true)

fun ImageView.setGenderIcon(iconRes: Int) {
    setImageResource(iconRes)
}
