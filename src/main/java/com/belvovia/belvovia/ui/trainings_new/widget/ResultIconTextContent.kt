package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts ResultIconText when its scope recomposes.
internal class ResultIconTextContent(
    private val text: String,
    private val iconRes: Int,
    private val value: Long,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The runtime's flags argument is ignored; the captured changed value with bit 0 set is
        // used instead, so the restarted call does not skip.
        ResultIconText(text, iconRes, value, composer, updateChangedFlags(changed or 1), defaults)
    }
}
