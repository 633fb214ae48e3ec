/*
 * A Koin definition function that builds a new view model on each call; it is typed to return Any,
 * so callers get no static type, and it reads neither the scope nor the parameters.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.my_trainings.MyTrainingsNavigationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Builds MyTrainingsNavigationViewModel, which takes nothing from the scope.
 */
internal object MyTrainingsNavigationViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return MyTrainingsNavigationViewModel()
    }
}
