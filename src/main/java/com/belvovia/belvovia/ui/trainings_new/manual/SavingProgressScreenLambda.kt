/*
 * Composable function object that simply renders SavingProgressScreen when invoked.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.runtime.Composable

internal class SavingProgressScreenLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SavingProgressScreen()
    }
}
