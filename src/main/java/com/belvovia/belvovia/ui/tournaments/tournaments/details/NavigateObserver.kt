/*
 * Moves the description fragment to the additional-info screen whenever a non-null Unit is
 * observed, while a null value leaves navigation untouched.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R

internal class NavigateObserver(private val fragment: TournamentDescriptionFragment) : (Unit?) -> Unit {

    override fun invoke(toAdditionalInfo: Unit?) {
        if (toAdditionalInfo != null) fragment.findNavController().navigate(R.id.action_to_tournaments_additionalInfoFragment, null, null)
    }
}
