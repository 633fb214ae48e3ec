/*
 * Acts as a click handler that reports the image's index to onIndexSelected.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import com.belvovia.core.extensions.intOrZero
import com.belvovia.belvovia.domain.model.UploadedFile

internal class ImageIndexLambda(
    private val onIndexSelected: (Int) -> Unit,
    private val imageItem: UploadedFile,
) : () -> Unit {
    override fun invoke() {
        // The index comes from the file's id, read through intOrZero, and not from its position in
        // a list.
        val index = imageItem.id.intOrZero()
        onIndexSelected(index)
    }
}
