/*
 * Reducer that replaces uploadedFiles with the given list outright, so earlier files stay only if
 * the caller includes them.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

import com.belvovia.belvovia.domain.model.UploadedFile

class UploadFilesUpdate(private val files: List<UploadedFile>) : (NewManualTrainingState) -> NewManualTrainingState {
    override fun invoke(state: NewManualTrainingState): NewManualTrainingState {
        return state.copy(uploadedFiles = files)
    }
}
