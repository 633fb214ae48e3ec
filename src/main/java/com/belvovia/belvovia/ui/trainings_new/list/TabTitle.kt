package com.belvovia.belvovia.ui.trainings_new.list

import androidx.compose.runtime.Composable

import com.belvovia.belvovia.ui.trainings_new.list.model.NewTrainingsListState

import androidx.compose.ui.res.stringResource

@Composable
internal fun TabTitle(tab: NewTrainingsListState.Tab): String {
    // Resolves the tab's title resource, so it runs only during composition.
    return stringResource(tab.stringRes)
}
