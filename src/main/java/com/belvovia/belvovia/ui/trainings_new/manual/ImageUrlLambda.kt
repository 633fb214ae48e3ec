/*
 * Acts as a click handler that passes the image's url to onImageUrl.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import com.belvovia.belvovia.domain.model.UploadedFile

internal class ImageUrlLambda(
    private val onImageUrl: (String) -> Unit,
    private val imageItem: UploadedFile,
) : () -> Unit {
    override fun invoke() {
        // A null url is sent as an empty string, so the callback never receives null.
        onImageUrl(imageItem.url ?: "")
    }
}
