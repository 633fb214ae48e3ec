/*
 * Singleton Track callback that ignores the given track and returns Unit.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import com.belvovia.belvovia.domain.model.Track

internal object NoOpTrackClickAction : Function1<Track, Unit> {
    override fun invoke(track: Track) = Unit
}
