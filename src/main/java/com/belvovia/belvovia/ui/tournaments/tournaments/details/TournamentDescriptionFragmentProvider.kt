/*
 * Returns the fragment it was built with, wherever a fragment producer is expected.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.fragment.app.Fragment

class TournamentDescriptionFragmentProvider(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
