/*
 * On each new Int/Long pair, stores it in pair and sets cutTimeLiveData from
 * viewModel.cutDistrance using the last list held in track.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MediatorLiveData
import com.speedportal.core.domain.model.geo.LocationZ
import kotlin.jvm.internal.Ref

internal class CutTimeFromPairHandler(
    private val pair: Ref.ObjectRef<Pair<Int, Long>>,
    private val cutTimeLiveData: MediatorLiveData<Pair<*, *>?>,
    private val viewModel: TrainingViewModel,
    private val track: Ref.ObjectRef<List<LocationZ>>
) : (Pair<Int, Long>?) -> Unit {

    override fun invoke(value: Pair<Int, Long>?) {
        pair.element = value!!
        // The incoming value is passed directly, and it is the same object just written to pair.
        cutTimeLiveData.value = viewModel.cutDistrance(track.element, value)
    }
}
