package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.ActivityRepository
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.belvovia.ui.manual_training.ManualTrainingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ManualTrainingViewModelDefinition : Function2<Scope, ParametersHolder, ManualTrainingViewModel> {
    /**
     * ActivityRepository precedes FileRepository to match the constructor; both must be resolvable
     * from this scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ManualTrainingViewModel = ManualTrainingViewModel(
        p1.get<ActivityRepository>(),
        p1.get<FileRepository>(),
    )
}
