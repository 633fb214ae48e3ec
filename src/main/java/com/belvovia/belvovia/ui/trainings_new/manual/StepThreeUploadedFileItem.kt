/*
 * Draws one uploaded file in a lazy row by index. It passes ImageContainer a null first argument,
 * the file at that position and two callbacks. The row passes its click callback as keyFunction
 * and its long-click callback as itemContent.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.belvovia.belvovia.domain.model.UploadedFile

class StepThreeUploadedFileItem(
    private val items: List<UploadedFile>,
    private val keyFunction: (UploadedFile) -> Unit,
    private val itemContent: (UploadedFile) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be within items, or the lookup throws.
        ImageContainer(
            null,
            items[index],
            keyFunction,
            itemContent
        )
    }

}
