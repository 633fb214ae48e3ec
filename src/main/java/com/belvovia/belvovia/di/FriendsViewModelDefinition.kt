package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.FriendsRepository
import com.belvovia.belvovia.ui.friends.FriendsViewModel
import org.koin.core.scope.Scope

object FriendsViewModelDefinition : Function2<Scope, ud.a_2, FriendsViewModel> {
    /**
     * Only FriendsRepository is needed; without its registration Koin throws at creation.
     */
    override fun invoke(p1: Scope, p2: ud.a_2): FriendsViewModel = FriendsViewModel(
        p1.get<FriendsRepository>()
    )
}
