/*
 * Builds a FriendsViewModel for a Koin scope; its only dependency, FriendsRepository, is looked up
 * by type, and a missing definition throws.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.FriendsRepository
import com.belvovia.belvovia.ui.friends.FriendsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FriendsViewModelDefinition : Function2<Scope, ParametersHolder, FriendsViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FriendsViewModel = FriendsViewModel(
        p1.get<FriendsRepository>()
    )
}
