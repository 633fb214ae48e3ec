/*
 * Keeps a modifier and a TrainingResultItem, imported under the alias ResultData, and draws
 * ResultWidget with them when invoked as a composable lambda.
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belvovia.belvovia.ui.trainings_new.details.model.TrainingResultItem as ResultData

class ResultWidgetRestart(
    private val modifier: Modifier,
    private val result: ResultData
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = ResultWidget(modifier, result)
}
