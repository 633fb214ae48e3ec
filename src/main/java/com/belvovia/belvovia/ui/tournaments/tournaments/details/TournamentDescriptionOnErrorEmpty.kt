/*
 * No-op action used as the OK handler of the single-button error dialog.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

object TournamentDescriptionOnErrorEmpty : () -> Unit {
    override fun invoke() {

    }
}
