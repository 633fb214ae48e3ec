/*
 * Screen state for daily step ratings: the BaseState loading and error fields, the per-day rows,
 * and the rated user.
 */
package com.belvovia.belvovia.ui.rating.steps.model

import kotlinx.collections.immutable.ImmutableList

import androidx.annotation.Keep

import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.core.compose.BaseState

import kotlinx.collections.immutable.persistentListOf

/**
 * Defaults mean idle, no rows, no user.
 */
@Keep
data class RatingStepsState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val stepsData: ImmutableList<StepStatisticsByDayUiModel> = persistentListOf(),
    val user: UserResponse? = null
) : BaseState()
