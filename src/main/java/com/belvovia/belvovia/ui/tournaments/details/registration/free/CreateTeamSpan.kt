package com.belvovia.belvovia.ui.tournaments.details.registration.free

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.belvovia.core.extensions.openUri

// type 0 opens the support chat from the teams screen, any other type runs the given action
class CreateTeamSpan(
    private val target: Any,
    private val type: Int
) : ClickableSpan() {

    /**
     * Type 0 needs target to be a TournamentTeamsFragment, and other types a no-argument function.
     * A mismatch throws ClassCastException.
     */
    override fun onClick(widget: View) {
        when(type) {
            0 -> {
                // Fixed support chat address, opened with the fragment's context.
                val uri = Uri.parse("https://t.me/example_helpdesk_bot")
                val context = (target as TournamentTeamsFragment).requireContext()
                openUri(context, uri)
            }
            else -> {
                (target as () -> Unit).invoke()
            }
        }
    }
}
