package com.belvovia.belvovia.ui.training

import com.belvovia.belvovia.data.network.model.response.TrackStandingResponse
import com.belvovia.belvovia.ui.tracker.model.TrainingResultUiModel

/** A training's result rows. */
typealias TrackResults = List<TrainingResultUiModel>

/** The log of how a training stood in an event. */
typealias TrackStandingInfo = TrackStandingResponse
