/*
 * Runs map setup once the HERE map engine finishes initializing, passing the possibly null error,
 * the map fragment and the owning fragment to MapSetupAction.
 */
package com.belvovia.belvovia.ui.training_analytics

import com.here.android.mpa.common.OnEngineInitListener
import com.here.android.mpa.mapping.AndroidXMapFragment

class MapEngineInitListener(
    private val mapFragment: AndroidXMapFragment,
    private val fragment: TrainingAnalyticsFragment
) : OnEngineInitListener {
    override fun onEngineInitializationCompleted(error: OnEngineInitListener.Error?) {
        // Exceptions from setup are caught and only printed, so they do not escape the engine
        // callback.
        try {
            MapSetupAction(error = error, mapFragment, fragment)()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
