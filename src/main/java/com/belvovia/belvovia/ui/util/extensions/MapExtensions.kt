/*
 * Picks the HERE map's night or day scheme from the device's UI mode.
 */
package com.belvovia.belvovia.ui.util.extensions

import android.content.res.Configuration
import android.content.res.Resources
import com.here.android.mpa.mapping.Map

@Suppress("DEPRECATION")
fun Map.setUpTheme(resources: Resources) {
    // Masking isolates the night bits, so undefined and not-night modes both fall to the day
    // scheme.
    val isDarkTheme = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    mapScheme = (if (isDarkTheme) "normal.night" else "normal.day")
}
