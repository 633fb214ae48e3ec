package com.belvovia.belvovia.ui.rating.steps.model

import X8.e_2

import androidx.annotation.Keep

import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.core.compose.BaseState

import kotlinx.collections.immutable.implementations.immutableList.l_2

/**
 * Defaults describe the screen before data arrives: not loading, no error, no steps and no user.
 */
@Keep
data class RatingStepsState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val stepsData: e_2<StepStatisticsByDayUiModel> = l_2.b(),
    val user: UserResponse? = null
) : BaseState()
