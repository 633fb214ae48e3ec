package com.belvovia.belvovia.ui.me_plus

import androidx.compose.foundation.layout.x0_2
import com.belvovia.belvovia.data.network.model.request.ComplaintTextRequest

/**
 * Sends a text complaint to the server, emitting success or error events.
 */
suspend fun MePlusViewModel.submitComplaintText(request: ComplaintTextRequest) {
    complaintRepository.sendComplaintText(request)
        .doOnSuccess {
            // Only true is emitted; the response body is never read.
            complaintSuccessLiveData.k(true)
        }.doOnError {
            x0_2.x(it, errorMessageLiveData)
        }
}
