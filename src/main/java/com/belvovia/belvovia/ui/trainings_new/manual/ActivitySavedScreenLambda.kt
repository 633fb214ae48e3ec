/*
 * Renders ActivitySavedScreen from a composable invoke, passing the stored save and back callbacks
 * through unchanged.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable

internal class ActivitySavedScreenLambda(
    private val onSave: () -> Unit,
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ActivitySavedScreen(onSave = onSave, onBack = onBack)
    }
}
