/*
 * Navigates from the tournament description fragment to the team members destination when invoked
 * with a member id, passing it as an Int under the "id" key.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R

internal class TeamMemberClickListener(
  private val fragment: TournamentDescriptionFragment
) : (Long) -> Unit {

  override fun invoke(id: Long) {
    fragment.findNavController()
      .navigate(
        R.id.teamMembersFragment,
        args = bundleOf("id" to id.toInt())
      )
  }
}
