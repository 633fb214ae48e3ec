/*
 * Supplies the fragment's host activity each time it is called; requireActivity throws when the
 * fragment is not attached.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class TournamentDescriptionActivityProvider(val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
