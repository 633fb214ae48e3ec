/*
 * On each new Int/Long pair, stores it in pair and recomputes cutDistanceLiveData with
 * viewModel.cutDistanceValue and the last list held in track.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MediatorLiveData
import com.speedportal.core.domain.model.geo.LocationZ
import kotlin.jvm.internal.Ref

internal class CutDistanceFromPairHandler(
    private val pair: Ref.ObjectRef<Pair<Int, Long>>,
    private val cutDistanceLiveData: MediatorLiveData<Float?>,
    private val viewModel: TrainingViewModel,
    private val track: Ref.ObjectRef<List<LocationZ>>
) : (Pair<Int, Long>?) -> Unit {

    override fun invoke(value: Pair<Int, Long>?) {
        // The pair is stored before the computation, so pair.element always matches the value just
        // used.
        pair.element = value!!
        cutDistanceLiveData.value = viewModel.cutDistanceValue(track.element, value)
    }
}
