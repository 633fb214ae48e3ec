package com.belvovia.belvovia.ui.rating.steps.model

import r2.e_2

/**
 * All fields but date may be null, because a day's entry may lack any value.
 */
data class StepStatisticsByDayUiModel(
    val date: String,
    val score: Int?,
    val totalSteps: Int?,
    val stoodSteps: Int?,
    val manualSteps: Int?,
    val source: String?
) : e_2
