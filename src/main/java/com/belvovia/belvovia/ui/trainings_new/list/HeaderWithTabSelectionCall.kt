/*
 * Holds a selected tab and two callbacks so the tab header can be drawn later by invoking this
 * object from composable code, with each value passed through unchanged.
 */
package com.belvovia.belvovia.ui.trainings_new.list

import androidx.compose.runtime.Composable

import com.belvovia.belvovia.ui.trainings_new.list.model.NewTrainingsListState

internal class HeaderWithTabSelectionCall(
    private val tab: NewTrainingsListState.Tab,
    private val onTabSelected: (NewTrainingsListState.Tab) -> Unit,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        HeaderWithTabSelection(selectedTab = tab, onTabSelected = onTabSelected, onClick = onClick)
    }
}
