package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.ActivityRepository
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.belvovia.ui.manual_training.ManualTrainingViewModel
import org.koin.core.scope.Scope

object ManualTrainingViewModelDefinition : Function2<Scope, ud.a_2, ManualTrainingViewModel> {
    /**
     * ActivityRepository precedes FileRepository to match the constructor; both must be resolvable
     * from this scope.
     */
    override fun invoke(p1: Scope, p2: ud.a_2): ManualTrainingViewModel = ManualTrainingViewModel(
        p1.get<ActivityRepository>(),
        p1.get<FileRepository>(),
    )
}
