/*
 * Handles an error value for the tournament description screen: a non-null value leaves the screen
 * by popping the navigation back stack.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.navigation.fragment.findNavController

class TournamentDescriptionErrorObserver(
    private val fragment: TournamentDescriptionFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        if (value == null) return
        // A non-String value throws ClassCastException here, before navigation.
        val t = value as String
        fragment.findNavController().popBackStack()
    }
}
