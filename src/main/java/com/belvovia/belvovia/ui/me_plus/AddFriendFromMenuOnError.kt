package com.belvovia.belvovia.ui.me_plus

import androidx.compose.foundation.layout.x0_2
import com.belvovia.core.data.network.Result

internal class AddFriendFromMenuOnError(
    private val viewModel: MePlusViewModel
) : suspend (Result.Error<*>) -> Unit {
    override suspend fun invoke(result: Result.Error<*>) {
        // x0_2.x runs with the view model as receiver, given the failed result.
        with(viewModel) {
            x0_2.x(result, errorMessageLiveData)
        }
    }

}
