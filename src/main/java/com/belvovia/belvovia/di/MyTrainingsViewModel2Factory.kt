package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.my_trainings.MyTrainingsViewModel2
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Builds MyTrainingsViewModel2, which takes nothing from the scope.
 */
internal object MyTrainingsViewModel2Factory : Function2<Scope, ud.a_2, Any> {
    override fun invoke(scope: Scope, parameters: ud.a_2): Any {
        return MyTrainingsViewModel2()
    }
}
