package com.belvovia.belvovia.ui.me_plus

import com.belvovia.core.data.network.postErrorMessage
import com.belvovia.belvovia.data.network.model.request.ComplaintTextRequest

/**
 * Sends a text complaint to the server, emitting success or error events.
 */
suspend fun MePlusViewModel.submitComplaintText(request: ComplaintTextRequest) {
    complaintRepository.sendComplaintText(request)
        .doOnSuccess {
            // Only true is emitted; the response body is never read.
            complaintSuccessLiveData.postValue(true)
        }.doOnError {
            postErrorMessage(it, errorMessageLiveData)
        }
}
