/*
 * Swaps the participation controls for the member view by hiding the participate button and
 * participants row and showing the member view.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.show

internal class ParticipationHiddenAction(private val fragment: TournamentDescriptionFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewBinding.participateBtn.hide()
        fragment.viewBinding.tournamentParticipantsLinear.hide()
        fragment.viewBinding.tournamentMemberView.show()
    }
}
