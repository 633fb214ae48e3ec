/*
 * Builds a SelectTrackerViewModel for a Koin scope, handing it the TrackerRepository resolved by
 * type; a missing repository definition throws when the view model is created.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.TrackerRepository
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.SelectTrackerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectTrackerViewModelDefinition : Function2<Scope, ParametersHolder, SelectTrackerViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SelectTrackerViewModel =
        SelectTrackerViewModel(p1.get<TrackerRepository>())
}
