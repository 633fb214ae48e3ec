/*
 * Singleton function that accepts a Track and does nothing with it.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import com.belvovia.belvovia.domain.model.Track

internal object NoOpTrackOpenAction : Function1<Track, Unit> {
    override fun invoke(track: Track) = Unit
}
