package com.belvovia.belvovia.compose.widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import com.belvovia.belvovia.data.network.model.response.ProductInfo
import kotlin.jvm.internal.Lambda
import r8.Function2

/** Shows the product cover image inside the order info card. */
internal class OrderInfoLambda(private val info: ProductInfo?) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, changed: Int) {
        // The mask 0xb keeps bits 0, 1 and 3; the image is left as drawn only when they equal 2
        // and the composer is skipping.
        if (changed and 0xb == 2 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            // Default mask 124 is 0b1111100, so the five nulls at positions 2 to 6 all take their
            // defaults.
            SoftwareAsyncImage(
                Modifier.fillMaxSize(),
                info?.product?.cover,
                null,
                null,
                null,
                null,
                null,
                composer,
                6,
                124
            )
        }
    }
}
