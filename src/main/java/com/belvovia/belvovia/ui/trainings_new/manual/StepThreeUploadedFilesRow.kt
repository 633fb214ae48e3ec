/*
 * Builds the lazy row from the state's uploaded files. It adds one indexed item per file and then
 * a single add-button item. The file items use position-based keys because key is null. Their
 * content type comes from StepThreeItemKeyLookup combined with StepThreeNullKey, which yields null
 * for every index.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.foundation.lazy.LazyListScope
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState
import com.belvovia.belvovia.domain.model.UploadedFile

/**
 * Fills the row with one item per uploaded file, followed by the add button.
 */
internal class StepThreeUploadedFilesRow(
    private val state: NewManualTrainingState,
    private val onItemClick: (UploadedFile) -> Unit,
    private val onItemLongClick: (UploadedFile) -> Unit,
    private val onAddClick: () -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        // A null file list becomes empty, so the row then holds only the add button.
        val uploadedFiles = state.uploadedFiles.orEmpty()
        // Uploaded files
        lazyRow.items(
            count = uploadedFiles.size,
            key = null,
            contentType = StepThreeItemKeyLookup(StepThreeNullKey, uploadedFiles),
            itemContent = StepThreeUploadedFileItem(
                items = uploadedFiles,
                keyFunction = onItemClick,
                itemContent = onItemLongClick
            )
        )

        // Add button
        lazyRow.item {
            // The button is added after the files, so the row always has size + 1 items. For
            // example, three files give four items, with the button at index 3.
            StepThreeAddButtonItem(
                action = onAddClick
            ).invoke(this)
        }
    }

}
