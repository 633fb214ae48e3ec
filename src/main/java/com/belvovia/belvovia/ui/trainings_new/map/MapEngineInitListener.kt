package com.belvovia.belvovia.ui.trainings_new.map

import android.content.Context
import androidx.compose.runtime.MutableState
import com.belvovia.belvovia.domain.model.TrackPoint
import com.belvovia.belvovia.ui.util.extensions.defaultLocation
import com.belvovia.belvovia.ui.util.extensions.setUpTheme
import com.here.android.mpa.common.CopyrightLogoPosition
import com.here.android.mpa.common.OnEngineInitListener
import com.here.android.mpa.mapping.AndroidXMapFragment
import com.here.android.mpa.mapping.Map
import kotlinx.collections.immutable.ImmutableList

class MapEngineInitListener(
    private val mapFragment: AndroidXMapFragment,
    private val context: Context,
    private val trackSegments: ImmutableList<List<TrackPoint>>,
    private val loadingState: MutableState<Boolean>
) : OnEngineInitListener {
    override fun onEngineInitializationCompleted(error: OnEngineInitListener.Error) {
        // On any error the map is left unstyled and no routes are drawn.
        if (error == OnEngineInitListener.Error.NONE) {
            // The fragment's map is nullable, so each call is skipped while it has no map.
            mapFragment.map?.setUpTheme(mapFragment.resources)
            mapFragment.map?.setCenter(defaultLocation, Map.Animation.NONE)
            mapFragment.copyrightLogoPosition = CopyrightLogoPosition.BOTTOM_LEFT
            MapRoutesKt.drawRoutes(context, mapFragment.map, trackSegments)
        }
        // Set once initialisation has finished, whether it succeeded or not
        loadingState.value = true
    }
}
