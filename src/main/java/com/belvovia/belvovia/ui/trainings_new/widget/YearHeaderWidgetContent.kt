/*
 * Keeps a YearHeaderItem, imported here under the alias YearHeader, and each call to it draws
 * YearHeaderWidget with that same header.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.ui.trainings_new.widget.YearHeaderItem as YearHeader

// Restarts YearHeaderWidget when its scope recomposes.
internal class YearHeaderWidgetContent(
    private val header: YearHeader,
    private val changed: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        YearHeaderWidget(header)
    }
}
