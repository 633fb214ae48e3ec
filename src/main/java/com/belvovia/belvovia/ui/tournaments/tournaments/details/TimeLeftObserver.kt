/*
 * Writes the formatted remaining time into the fragment's countdown text.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import com.belvovia.core.extensions.formatTimeLeft

internal class TimeLeftObserver(private val fragment: TournamentDescriptionFragment) : (Int?) -> Unit {

    override fun invoke(timeLeftToParticipation: Int?) {
        // Null values are skipped, and so are updates that arrive while the fragment has no view,
        // so the binding is read only while a view exists.
        if (timeLeftToParticipation != null && fragment.view != null) {
            fragment.viewBinding.timeLeftText.text = fragment.context?.formatTimeLeft(timeLeftToParticipation)
        }
    }
}
