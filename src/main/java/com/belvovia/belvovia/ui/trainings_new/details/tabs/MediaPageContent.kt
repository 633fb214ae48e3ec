/*
 * Renders one pager page as a full-size, cropped image of the media file at that page index in the
 * state, and reports that file when the image is tapped (with no ripple shown).
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsState

class MediaPageContent(
    private val state: NewTrainingDetailsState,
    private val onMediaClick: (String) -> Unit
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        // The list is indexed directly, so the page index must be below trackMediaFiles.size or
        // this throws.
        val file = state.trackMediaFiles[page]
        // Keyed on both the callback and the file, so the same handler instance is reused across
        // recompositions until either one changes.
        val onClick = remember(onMediaClick, file) { MediaClickAction(file, onMediaClick) }
        SoftwareAsyncImage(
            modifier = Modifier.fillMaxSize()
                .clickableWithoutRipple(onClick = onClick),
            model = file,
            contentScale = ContentScale.Crop
        )
    }
}
