package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import r8.Function2

/** Restart block that calls [LinearProgressBar] again with the captured progress. */
internal class LinearProgressBarContent(
    private val progress: Float,
    private val changed: Int
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, unused: Int) {
        // Bit 0 forces the rerun; progress is the value captured when this block was made.
        val flags = updateChangedFlags(changed or 1)
        LinearProgressBar(progress, composer, flags)
    }
}
