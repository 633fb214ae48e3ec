package com.belvovia.belvovia.ui.tracker.finish.steps

import androidx.core.view.isVisible
import com.belvovia.belvovia.ui.util.extensions.defaultLocation
import com.belvovia.belvovia.ui.util.extensions.setUpTheme
import com.here.android.mpa.common.CopyrightLogoPosition
import com.here.android.mpa.common.OnEngineInitListener
import com.here.android.mpa.mapping.AndroidXMapFragment
import com.here.android.mpa.mapping.Map

class FinishInfoMapListener(
    private val fragment: FinishInfoFragment,
    private val mapFragment: AndroidXMapFragment,
) : OnEngineInitListener {

    override fun onEngineInitializationCompleted(error: OnEngineInitListener.Error) {
        // This runs before the error check, so decrement happens even when initialization fails.
        fragment.viewModel.decrement()
        if (error == OnEngineInitListener.Error.NONE) {
            // If the map fragment is detached, map setup is skipped, but the logo and track
            // handling below still run.
            if (mapFragment.isAdded) {
                fragment.map = mapFragment.map?.setPadding(20, 20, 20, 20)
                mapFragment.map?.setUpTheme(mapFragment.resources)
                mapFragment.map
                    ?.setCenter(defaultLocation, Map.Animation.NONE)
            }
            mapFragment.setCopyrightLogoPosition(CopyrightLogoPosition.BOTTOM_LEFT)
            fragment.viewModel.trackPathLiveData.value
                ?.let { segments ->
                    fragment.showTrackSegments(segments)
                } ?: run {
                fragment.binding.card.isVisible = false
            }
        }
    }
}
