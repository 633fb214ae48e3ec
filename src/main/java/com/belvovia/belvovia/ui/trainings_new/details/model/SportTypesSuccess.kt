/*
 * Stores a successful sport-types result in the screen state, with null data treated as an empty
 * list.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import com.belvovia.core.data.network.Result
import kotlinx.collections.immutable.toImmutableList

internal fun NewTrainingDetailsVM.onSportTypesLoaded(success: Result.Success<*>) {
    updateState {
        it.copy(
            detailsSportTypes = ((success.data as List<SportType>?) ?: emptyList()).toImmutableList(),
        )
    }
}
