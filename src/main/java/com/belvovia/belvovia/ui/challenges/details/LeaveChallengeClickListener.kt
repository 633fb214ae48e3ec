/*
 * Handles the leave-challenge dialog button, then dismisses the dialog.
 */
package com.belvovia.belvovia.ui.challenges.details

import android.content.DialogInterface

class LeaveChallengeClickListener(
    private val fragment: ChallengeDescriptionFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) = with(fragment) {
        // Fails only when arguments is null, because a missing key makes getInt return 0.
        viewModel.leaveChallenge(requireNotNull(arguments?.getInt("challenge-id")))
        dialog.dismiss()
    }
}
