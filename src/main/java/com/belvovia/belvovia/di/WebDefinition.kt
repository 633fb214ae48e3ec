package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.web.WebViewModel
import org.koin.core.scope.Scope

object WebDefinition : Function2<Scope, ud.a_2, WebViewModel> {
    /**
     * Takes no dependencies; each call returns a fresh WebViewModel.
     */
    override fun invoke(p1: Scope, p2: ud.a_2): WebViewModel =
        WebViewModel()
}
