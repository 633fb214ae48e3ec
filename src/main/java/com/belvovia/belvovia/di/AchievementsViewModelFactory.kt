/*
 * Builds an AchievementsViewModel from a Koin scope. It is shaped as a two-argument function, so
 * it can serve as a definition body that the container calls with a scope and parameters.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.local.SharedPreferencesStorage
import com.belvovia.belvovia.domain.usecase.GetAchievementsUseCase
import com.belvovia.belvovia.ui.profile.achievments.AchievementsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object AchievementsViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The supplied parameters are ignored, and both dependencies are resolved from the scope
        // by type, with no qualifier, in constructor order.
        return AchievementsViewModel(
                scope.get<GetAchievementsUseCase>(GetAchievementsUseCase::class, null, null),
                scope.get<SharedPreferencesStorage>(SharedPreferencesStorage::class, null, null))
    }
}
