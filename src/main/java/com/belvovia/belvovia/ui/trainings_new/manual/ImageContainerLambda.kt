/*
 * Renders ImageContainer for one uploaded file from a composable invoke, forwarding the click
 * callback, which takes a String, and the delete callback, which takes an Int.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belvovia.belvovia.domain.model.UploadedFile

internal class ImageContainerLambda(
    private val modifier: Modifier,
    private val imageItem: UploadedFile,
    private val onImageClick: (String) -> Unit,
    private val onImageDelete: (Int) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The arguments are passed by position, so their order here must match ImageContainer's
        // parameter order.
        ImageContainer(
            modifier,
            imageItem,
            onImageClick,
            onImageDelete,
        )
    }
}
