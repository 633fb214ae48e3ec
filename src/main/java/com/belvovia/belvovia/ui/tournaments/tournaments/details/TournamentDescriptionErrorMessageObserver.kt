/*
 * Observer for error messages that clears the pending message values and shows a dialog. The
 * dialog has a retry button only when the registration view model holds a tournament id.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import com.belvovia.belvovia.R
import com.belvovia.core.extensions.showOkDialog
import com.belvovia.core.extensions.showTwoButtonDialog

class TournamentDescriptionErrorMessageObserver(val fragment: TournamentDescriptionFragment) :
    (String?) -> Unit {
    override fun invoke(message: String?) {
        message?.let {
            // Both values are reset before the dialog appears, so the observer's next call gets
            // null and shows nothing. A null message skips all of this.
            fragment.viewModel.errorMessageLiveData.value = null
            fragment.viewModel.messageLiveData.value = null
            // A selected tournament allows a retry, otherwise only the message is shown
            fragment.registerViewModel.tournamentId?.let {
                // Retry is wired to the negative button, and the OK button does nothing.
                fragment.requireContext().showTwoButtonDialog(
                    message,
                    fragment.requireContext().getString(R.string.retry),
                    onNegativeClick = TournamentDescriptionOnErrorRetry(fragment),
                    onOkClick = TournamentDescriptionOnErrorDismiss
                )
            } ?: fragment.requireContext().showOkDialog(message, TournamentDescriptionOnErrorEmpty)
        }
    }
}
