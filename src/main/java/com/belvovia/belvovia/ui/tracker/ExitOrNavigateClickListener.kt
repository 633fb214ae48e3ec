/*
 * Handles a tracker dialog button press: an action type of 0 finishes the host activity, and any
 * other value may navigate to the tracker type dialog.
 */
package com.belvovia.belvovia.ui.tracker

import android.content.DialogInterface

import androidx.navigation.fragment.findNavController

import com.belvovia.belvovia.R

class ExitOrNavigateClickListener(
    val fragment: TrackerMainFragment,
    val actionType: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // 0 closes the tracker, any other value opens the tracker type dialog from the main screen
        when (actionType) {
            0 -> fragment.requireActivity().finish()
            else -> fragment.findNavController().currentDestination?.let {
                // Navigation happens only while the current destination has this id; otherwise, or
                // with no current destination, the click does nothing.
                if (it.id == R.id.quickSetupMainFragment) {
                    fragment.findNavController().navigate(R.id.action_trackerFragment_to_trackerTypeDialogFragment, null, null)
                }
            }
        }
    }
}
