/*
 * No-op action used as the OK handler of the retry dialog.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

object TournamentDescriptionOnErrorDismiss : () -> Unit {
    override fun invoke() {

    }
}
