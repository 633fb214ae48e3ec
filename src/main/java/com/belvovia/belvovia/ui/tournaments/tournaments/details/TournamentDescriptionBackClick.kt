/*
 * Click handler that forwards a tap to the host activity's back-press dispatcher, and does nothing
 * when the fragment is detached.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import android.view.View

class TournamentDescriptionBackClick(val fragment: TournamentDescriptionFragment) :
    (@ParameterName("it") View) -> Unit {
    override fun invoke(it: View) {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
