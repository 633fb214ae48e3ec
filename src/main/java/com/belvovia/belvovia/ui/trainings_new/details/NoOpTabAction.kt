/*
 * Singleton tab callback that receives a NewTrainingDetailsState.Tab, ignores it and returns Unit.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsState

internal object NoOpTabAction : Function1<NewTrainingDetailsState.Tab, Unit> {
    override fun invoke(tab: NewTrainingDetailsState.Tab) = Unit
}
