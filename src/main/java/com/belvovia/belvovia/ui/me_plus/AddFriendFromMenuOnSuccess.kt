/*
 * On a successful result, sets the view model's snack flag to true and ignores the result itself.
 */
package com.belvovia.belvovia.ui.me_plus

import com.belvovia.core.data.network.Result

internal class AddFriendFromMenuOnSuccess(
    private val viewModel: MePlusViewModel
) : suspend (Result.Success<*>) -> Unit {
    override suspend fun invoke(result: Result.Success<*>) {
        viewModel.showSnackLiveData.value = true
    }
}
