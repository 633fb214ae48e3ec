/*
 * Click handler that opens the team chat link from the loaded team members response with the
 * shared URI opener.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import android.net.Uri
import android.view.View
import com.belvovia.core.extensions.openUri

class TournamentDescriptionChatClick(val fragment: TournamentDescriptionFragment) :
    (@ParameterName("it") View) -> Unit {
    override fun invoke(it: View) {
        // Falls back to an empty string when the response or its link is missing, so Uri.parse
        // always gets a non-null value.
        val chatUrl = fragment.viewModel.teamMembersResponseLiveData.value?.chatUrl.orEmpty()
        val uri = Uri.parse(chatUrl)
        openUri(fragment.requireContext(), uri)
    }
}
