/*
 * One display row per day: formatted date plus nullable score and step counts.
 */
package com.belvovia.belvovia.ui.rating.steps.model

import java.io.Serializable

data class StepStatisticsByDayUiModel(
    val date: String,
    val score: Int?,
    val totalSteps: Int?,
    val stoodSteps: Int?,
    val manualSteps: Int?,
    val source: String?
) : Serializable
