package com.belvovia.belvovia.ui.trainings_new.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

import com.belvovia.belvovia.ui.trainings_new.list.model.NewTrainingsListState

import resources.ViewFinder

@Composable
internal fun TabTitle(tab: NewTrainingsListState.Tab): String {
    // Resolves the tab's title resource through ViewFinder with the current composer, so it runs
    // only during composition.
    return ViewFinder.stringResource(tab.titleRes, currentComposer)
}
