/*
 * Immutable state for the full-map screen: BaseState's loading and error fields plus track points
 * grouped by segment, defaulting to not loading, no error and no segments.
 */
package com.belvovia.belvovia.ui.trainings_new.map.model

import androidx.annotation.Keep
import com.belvovia.belvovia.domain.model.TrackPoint
import com.belvovia.core.compose.BaseState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Keep
data class FullMapState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val trackSegments: ImmutableList<List<TrackPoint>> = persistentListOf<List<TrackPoint>>()
) : BaseState()
