/*
 * Stores a successful result's sport list in sports. A null payload becomes an empty list, so this
 * code never sets sports to null.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.core.data.network.Result

private fun TrainingViewModel.onSportTypesSuccess(result: Result.Success<*>) {
    @Suppress("UNCHECKED_CAST")
    sports = (result.data as List<Sport>?) ?: listOf()
}
