/*
 * Applies a team members response to the tournament description screen: it shows or hides the team
 * header, member list and chat button, then fills the fragment's members adapter with UI models,
 * marking the member whose id equals the captain's id.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import android.view.View
import com.belvovia.belvovia.data.network.model.response.TournamentTeamMembersResponse
import com.belvovia.core.extensions.setViewVisible

class TournamentDescriptionTeamMembersObserver(
    private val fragment: TournamentDescriptionFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Null values are skipped; any other value must be a TournamentTeamMembersResponse, or the
        // cast throws.
        if (value == null) return
        val response = value as TournamentTeamMembersResponse
        // The header and the list share one condition: both are hidden when members is null or
        // empty.
        fragment.viewBinding.teamLayout.membersHeader.visibility =
            if (!response.members.isNullOrEmpty()) View.VISIBLE else View.GONE
        fragment.viewBinding.teamLayout.membersList.visibility =
            if (!response.members.isNullOrEmpty()) View.VISIBLE else View.GONE
        fragment.viewBinding.teamLayout.chatButton.setViewVisible(!response.chatUrl.isNullOrEmpty())
        fragment.teamMembersAdapter.submitList(response.members?.map { member ->
            if (response.captain?.id == member.id) {
                // The flag is set on the response's own member object before it is converted, so
                // the response is changed too.
                member.captain = true
            }
            member.convertToTeamMemberUiModel()
        })
        fragment.teamMembersAdapter.notifyDataSetChanged()
    }
}
