package com.belvovia.belvovia.ui.market.details

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage

internal class HeaderSectionTitleContent(
    private val title: String,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int) {
        // Skips only when the masked flags equal 2 and the composer allows it; p1 is asserted
        // non-null only here.
        if ((p2 and 0b1011) == 2 && p1!!.skipping) {
            p1.skipToGroupEnd()
        } else {
            SoftwareAsyncImage(Modifier.fillMaxSize(), title, null, ContentScale.Crop, null, null, null, p1, 3078, 116)
        }
    }
}
