/*
 * Supplies a WebViewModel to Koin; it takes no dependencies, so the scope is not consulted.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.web.WebViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WebDefinition : Function2<Scope, ParametersHolder, WebViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WebViewModel =
        WebViewModel()
}
