/*
 * Handles the keyboard action key for two screens, chosen by kind. Kind 0 saves the team on the
 * add/edit team screen, and any other kind submits the typed access code on the code screen. Both
 * branches act only on IME_ACTION_DONE and always return false.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.belvovia.core.BaseFragment

// kind 0 serves the add/edit team screen, any other kind the access code screen
class AddTeamEditorActionListener(
    private val fragment: BaseFragment,
    private val kind: Int
): TextView.OnEditorActionListener{
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when(kind){
            0 -> {
                // The cast needs fragment to be an AddTeamFragment when kind is 0; any other
                // fragment type throws ClassCastException here.
                fragment as AddTeamFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The view model's isEditing flag decides between updating the existing team
                    // and creating a new one.
                    if (fragment.viewModel.isEditing) {
                        fragment.editTeam()
                    }
                    else {
                        fragment.addTeam()
                    }
                }
                // Returning false marks the action as not consumed, so the framework's default
                // handling for the action still runs.
                return false
            }
            else -> {
                fragment as TournamentEnterCodeFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val accessCode = fragment.binding.codeInput.text.toString()
                    // The code is stored before the lookup starts, so the registration view model
                    // holds the value that was sent.
                    fragment.tournamentRegisterViewModel.savedAccessCode = accessCode
                    fragment.viewModel.getTournamentByAccessCode(accessCode, fragment.tournamentRegisterViewModel.tournamentDetails?.id)
                    // isRegistering is cleared right after the lookup is launched, not after its
                    // result arrives.
                    fragment.tournamentRegisterViewModel.isRegistering = false
                }
                return false
            }
        }

    }
}
