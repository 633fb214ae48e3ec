/*
 * Passes a failed standing-data result and errorMessageLiveData to postErrorMessage, which decides
 * how the message is built and posted.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.core.data.network.postErrorMessage
import com.belvovia.core.data.network.Result

internal fun TrainingViewModel.standingAdditionalDataError(error: Result.Error<*>) {
    postErrorMessage(error, errorMessageLiveData)
}
