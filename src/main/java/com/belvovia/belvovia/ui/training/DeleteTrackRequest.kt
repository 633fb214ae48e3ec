/*
 * Suspend TrainingViewModel extension with no parameters and an empty body, so calling it does
 * nothing.
 */
package com.belvovia.belvovia.ui.training

private suspend fun TrainingViewModel.deleteTrackRequest() {

}
