/*
 * Callback that takes a list of uploaded files and pushes it into the view model's state through
 * UploadFilesUpdate, which replaces the whole uploaded file list.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

import com.belvovia.belvovia.domain.model.UploadedFile

class UploadFileHandler(private val viewModel: NewManualTrainingViewModel) : (List<UploadedFile>) -> Unit {
    override fun invoke(newFiles: List<UploadedFile>) {
        UploadFilesUpdate(newFiles).apply {
            // this@apply is the UploadFilesUpdate, called as a function on the current state.
            viewModel.updateState { this@apply(it) }
        }
    }
}
