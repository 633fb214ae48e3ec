/*
 * Holds one training result entry for display: a string resource label, a drawable icon, a raw
 * value and a Type that picks its formatting. toDisplayText puts the raw value into a unit-bearing
 * string resource. For DURATION it instead parses the value with parseIntOrZero and passes the
 * integer to formatMinutesDuration.
 */
package com.belvovia.belvovia.ui.tracker.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belvovia.belvovia.R
import com.belvovia.core.extensions.formatMinutesDuration
import com.belvovia.core.extensions.parseIntOrZero

data class TrainingResultUiModel(
    @StringRes val label: Int,
    @DrawableRes val icon: Int,
    val value: String?,
    val type: Type = Type.NONE,
    val additionalValue: String? = null
) {

    enum class Type {
        SPEED, PACE, DISTANCE, HEIGHT, STEPS, DURATION, NONE
    }

    /**
     * NONE falls to the else branch and returns the raw value unchanged, which may be null;
     * additionalValue plays no part here.
     */
    fun toDisplayText(context: Context): String? {
        return when (type) {
            Type.SPEED -> context.getString(R.string.tracker_speed_per_hour, value)
            Type.PACE -> context.getString(R.string.tracker_time_per_kilometer, value)
            Type.DISTANCE -> context.getString(R.string.tracker_distance_km, value)
            Type.HEIGHT -> context.getString(R.string.tracker_height_meters, value)
            Type.DURATION -> formatMinutesDuration(
                context, value.parseIntOrZero()
            )

            Type.STEPS -> context.getString(R.string.tracker_steps, value)
            else -> value
        }
    }
}
