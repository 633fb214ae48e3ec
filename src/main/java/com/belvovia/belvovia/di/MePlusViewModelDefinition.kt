/*
 * Constructs a MePlusViewModel from a Koin scope, pulling three use cases and FeedRepository from
 * the scope by type.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.network.repository.FeedRepository
import com.belvovia.belvovia.domain.usecase.GetFeedUseCase
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.belvovia.ui.me_plus.MePlusViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MePlusViewModelDefinition : Function2<Scope, ParametersHolder, MePlusViewModel> {
    /**
     * Arguments are positional, so their order must match the MePlusViewModel constructor; any
     * unresolved type throws on creation.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): MePlusViewModel = MePlusViewModel(
        p1.get<GetFeedUseCase>(),
        p1.get<GetSportsUseCase>(),
        p1.get<LikeUseCase>(),
        p1.get<FeedRepository>(),
    )
}
