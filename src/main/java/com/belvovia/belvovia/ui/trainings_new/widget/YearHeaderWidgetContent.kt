package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import header.YearHeader

// Restarts YearHeaderWidget when its scope recomposes.
internal class YearHeaderWidgetContent(
    private val header: YearHeader,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Reuses the captured header; changed or 1 keeps bit 0 set for the restarted call.
        YearHeaderWidget(header, composer, updateChangedFlags(changed or 1))
    }
}
