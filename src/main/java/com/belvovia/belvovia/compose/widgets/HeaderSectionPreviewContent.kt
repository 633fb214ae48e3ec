package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import r8.Function2
import s5.ViewFinder

/** Restart block of the [MarketHeaderSection] preview. */
internal class HeaderSectionPreviewContent(private val changed: Int) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, unused: Int) {
        val flags = updateChangedFlags(changed or 1)
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(96074766)
        if (flags != 0 || !composerImpl.skipping) {
            // The title is looked up from a string resource through the current composer, so each
            // run that is not skipped reads it again.
            MarketHeaderSection(
                ViewFinder.stringResource(2132017862, composerImpl),
                HeaderSectionPreviewLambda,
                composerImpl,
                48
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endRestartGroup = composerImpl.endRestartGroup()
        if (endRestartGroup != null) {
            // A null scope means nothing in the group can restart, so no new block is registered.
            endRestartGroup.updateScope(HeaderSectionPreviewContent(flags))
        }
    }
}
