/*
 * Singleton one-argument Track function with an empty body and no effects.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import com.belvovia.belvovia.domain.model.Track

internal object NoOpTrackSelectAction : Function1<Track, Unit> {
    override fun invoke(track: Track) = Unit
}
