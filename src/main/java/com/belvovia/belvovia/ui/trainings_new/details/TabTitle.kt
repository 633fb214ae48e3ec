/*
 * Composable function object that turns a tab into its title text by resolving the tab's stringRes
 * through stringResource. Because stringResource reads resources from the composition, this
 * function can only be called during composition.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsState

internal object TabTitle : @Composable (NewTrainingDetailsState.Tab) -> String {
    @Composable
    override fun invoke(tab: NewTrainingDetailsState.Tab): String =
        stringResource(id = tab.stringRes)
}
