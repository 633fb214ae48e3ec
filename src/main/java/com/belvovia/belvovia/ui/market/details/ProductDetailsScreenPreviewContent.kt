package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.belvovia.belvovia.ui.market.details.model.ProductDetailsState

internal class ProductDetailsScreenPreviewContent(
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int) {
        val updatedChanged = updateChangedFlags(`$changed` or 0b0001)
        val composer = p1!!
        composer.startRestartGroup(398572069)
        // Skips only when no flags are set and the composer allows skipping.
        if (updatedChanged == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ProductDetailsScreen(ProductDetailsState(), PreviewEmptyLambda1, PreviewEmptyLambda2, composer, 440)
        }
        // A null scope means nothing to restart. Otherwise, a new instance re-runs with the
        // updated flags.
        composer.endRestartGroup()?.updateScope(ProductDetailsScreenPreviewContent(updatedChanged))
    }
}
