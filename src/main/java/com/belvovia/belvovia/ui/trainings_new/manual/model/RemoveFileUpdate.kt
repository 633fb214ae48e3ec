/*
 * Drops every uploaded file whose id equals fileId; a null file list counts as empty, so the
 * stored result is never null.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

class RemoveFileUpdate(private val fileId: Int) : (NewManualTrainingState) -> NewManualTrainingState {
    override fun invoke(it: NewManualTrainingState): NewManualTrainingState {
        val updatedFiles = it.uploadedFiles.orEmpty().filterNot { file -> file.id == fileId }
        return it.copy(uploadedFiles = updatedFiles)
    }

}
