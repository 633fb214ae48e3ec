package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import r8.Function2

/** Restart block that calls [LoadingContent] again. */
internal class LoadingContentContent(private val changed: Int) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, unused: Int) {
        val flags = updateChangedFlags(changed or 1)
        // Bit 0 forces the rerun; LoadingContent takes the flags before the composer, unlike the
        // other widgets here.
        LoadingContent(flags, composer)
    }
}
