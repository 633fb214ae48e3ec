package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import r8.Function0
import r8.Function2

/** Restart block that calls [MarketHeaderSection] again with the captured arguments. */
internal class MarketHeaderSectionContent(
    private val title: String, private val content: Function0<Unit>,
    private val changed: Int
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, unused: Int) {
        val flags = updateChangedFlags(changed or 1)
        // Bit 0 forces the rerun with the title and callback captured at creation; only the flags
        // are recomputed.
        MarketHeaderSection(title, content, composer, flags)
    }
}
