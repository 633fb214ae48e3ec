/*
 * Creates SecurityViewModel with its no-argument constructor, so this factory makes no lookups in
 * the scope and needs no bindings there.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.settings.security.SecurityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object SecurityViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return SecurityViewModel()
    }
}
