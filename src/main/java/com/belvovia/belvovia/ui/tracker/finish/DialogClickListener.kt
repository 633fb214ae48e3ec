/*
 * Handles the two buttons of the close dialog on the tracker finish screen. Each listener gets an
 * action code when it is built. A positive action discards the active track and leaves the screen,
 * and any other code only dismisses the dialog.
 */
package com.belvovia.belvovia.ui.tracker.finish

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController

internal const val DC_BUTTON_POS = 0

internal const val DC_BUTTON_NEG = 1

class DialogClickListener(
    private val fragment: TrackerFinishFragment,
    private val action: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        when (action) {
            DC_BUTTON_POS -> {
                fragment.requireContext().getExternalFilesDir(null)
                // The dialog is dismissed and the screen popped only inside the clear callback, so
                // navigation happens after the active data is cleared.
                fragment.viewModel.clearTrackActiveData {
                    fragment.viewModel.trackingDelegate.trackingRepository.deletePointsFile() // Make sure the file is deleted
                    di?.dismiss()
                    fragment.findNavController().popBackStack()
                }
            }
            else -> {
                fragment.requireContext().getExternalFilesDir(null)
                di?.dismiss()
            }
        }
    }
}
