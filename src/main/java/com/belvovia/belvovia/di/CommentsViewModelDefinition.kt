package com.belvovia.belvovia.di

import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.domain.usecase.CommentsUseCase
import com.belvovia.belvovia.domain.usecase.GetCommentsUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.belvovia.ui.comments.CommentsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommentsViewModelDefinition : Function2<Scope, ParametersHolder, CommentsViewModel> {
    /**
     * Three use cases and AccountRepository are resolved by type; a missing definition for any of them throws when the
     * view model is created.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): CommentsViewModel =
        CommentsViewModel(
            p1.get<GetCommentsUseCase>(),
            p1.get<CommentsUseCase>(),
            p1.get<LikeUseCase>(),
            p1.get<AccountRepository>(),
        )
}
