package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda
import r8.Function2

/** Restart block of the [GreenInfoText] preview. */
internal class GreenInfoTextPreviewContent(private val changed: Int) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, unused: Int) {
        val flags = updateChangedFlags(changed or 1)
        val composerImpl = composer as ComposerImpl
        // The group key must stay the same on every run so the composer matches this group to its
        // earlier pass.
        composerImpl.startRestartGroup(2044962098)
        if (flags != 0 || !composerImpl.skipping) {
            // Default mask 5 is 0b101, so the modifier and color take their defaults; null and
            // Color(0) only fill those positions.
            GreenInfoText(
                null,
                "Rounded Text",
                Color(0),
                composerImpl, 48, 5
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endRestartGroup = composerImpl.endRestartGroup()
        if (endRestartGroup != null) {
            // A null scope means nothing here can restart; otherwise a fresh block holding the new
            // flags is registered.
            endRestartGroup.updateScope(GreenInfoTextPreviewContent(flags))
        }
    }
}
