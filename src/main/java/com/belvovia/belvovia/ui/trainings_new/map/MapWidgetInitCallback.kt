/*
 * Runs as the function that receives the map fragment, doing its work inside the given coroutine
 * scope. On first use it initializes the map engine and hands the readiness flag to
 * MapEngineInitListener. Once isMapReady is true, it only redraws the stored track segments on the
 * existing map.
 */
package com.belvovia.belvovia.ui.trainings_new.map

import android.content.Context
import androidx.compose.runtime.MutableState
import com.here.android.mpa.mapping.AndroidXMapFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.ImmutableList
import com.belvovia.belvovia.domain.model.TrackPoint

internal class MapWidgetInitCallback(
    private val scope: CoroutineScope,
    private val context: Context,
    private val mapState: ImmutableList<List<TrackPoint>>,
    private val isMapReady: MutableState<Boolean>
) : (AndroidXMapFragment) -> Unit {
    override fun invoke(fragment: AndroidXMapFragment) {
        scope.launch {
            if (!isMapReady.value) {
                fragment.init(
                    MapEngineInitListener(fragment, context, mapState, isMapReady)
                )
            } else {
                MapRoutesKt.drawRoutes(context, fragment.map, mapState)
            }
        }
    }

}
