/*
 * Keeps the latest LocationZ list in track and sets cutDistanceLiveData from
 * viewModel.cutDistanceValue, using that list and the Int/Long pair currently held in pair.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MediatorLiveData
import com.speedportal.core.domain.model.geo.LocationZ
import kotlin.jvm.internal.Ref

internal class CutDistanceFromListHandler(
    private val track: Ref.ObjectRef<List<LocationZ>>,
    private val cutDistanceLiveData: MediatorLiveData<Float?>,
    private val viewModel: TrainingViewModel,
    private val pair: Ref.ObjectRef<Pair<Int, Long>>
) : (List<LocationZ>?) -> Unit {

    override fun invoke(value: List<LocationZ>?) {
        // A null list is treated as empty before it is stored and used.
        val points = value ?: emptyList()
        track.element = points
        cutDistanceLiveData.value = viewModel.cutDistanceValue(points, pair.element)
    }
}
