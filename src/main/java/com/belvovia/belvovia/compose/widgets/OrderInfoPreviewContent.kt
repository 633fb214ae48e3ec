package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import com.belvovia.belvovia.data.network.model.response.OrderResponse
import kotlin.collections.emptyList
import kotlin.jvm.internal.Lambda
import r8.Function2

/** Restart block of the [OrderInfo] preview. */
internal class OrderInfoPreviewContent(private val changed: Int) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, unused: Int) {
        val flags = updateChangedFlags(changed or 1)
        val composerImpl = composer as ComposerImpl
        // The group key must not change between runs so this preview's group is matched on
        // recomposition.
        composerImpl.startRestartGroup(-2108270026)
        if (flags != 0 || !composerImpl.skipping) {
            // Default mask 5 is 0b101, so the modifier and offset take their defaults and null and
            // 0.0f only fill those positions; the order is built anew on every run that is not
            // skipped.
            OrderInfo(
                null,
                OrderResponse(
                    1,
                    "2025-01-14 17:53:10",
                    "2025-01-14 17:53:10",
                    "name",
                    10.0f,
                    emptyList(),
                    1000
                ),
                0.0f,
                composerImpl,
                64,
                5
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endRestartGroup = composerImpl.endRestartGroup()
        if (endRestartGroup != null) {
            // The recomputed flags are passed so the restarted block repeats the same skip check.
            endRestartGroup.updateScope(OrderInfoPreviewContent(flags))
        }
    }
}
