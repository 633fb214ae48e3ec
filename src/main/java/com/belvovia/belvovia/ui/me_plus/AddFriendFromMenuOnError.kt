package com.belvovia.belvovia.ui.me_plus

import com.belvovia.core.data.network.postErrorMessage
import com.belvovia.core.data.network.Result

internal class AddFriendFromMenuOnError(
    private val viewModel: MePlusViewModel
) : suspend (Result.Error<*>) -> Unit {
    override suspend fun invoke(result: Result.Error<*>) {
        // postErrorMessage runs with the view model as receiver, given the failed result.
        with(viewModel) {
            postErrorMessage(result, errorMessageLiveData)
        }
    }

}
