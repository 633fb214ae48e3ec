package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import r8.Function2

/** Restart block of the [LinearProgressBar] preview. */
internal class LinearProgressBarPreviewContent(private val changed: Int) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, unused: Int) {
        val flags = updateChangedFlags(changed or 1)
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(1894034321)
        // The bar is drawn unless the flags are zero and the composer allows skipping, in which
        // case the whole group is skipped.
        if (flags != 0 || !composerImpl.skipping) {
            LinearProgressBar(0.5f, composerImpl, 6)
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endRestartGroup = composerImpl.endRestartGroup()
        if (endRestartGroup != null) {
            // The recomputed flags, not the constructor value, are stored for the next restart.
            endRestartGroup.updateScope(LinearProgressBarPreviewContent(flags))
        }
    }
}
