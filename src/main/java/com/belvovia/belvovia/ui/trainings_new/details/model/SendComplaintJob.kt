/*
 * Sends a complaint text through complaintRepository. Success posts the report_sent string
 * resource, and failure passes the exception to postErrorMessage with errorMessageLiveData.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import com.belvovia.core.data.network.postErrorMessage
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.request.ComplaintTextRequest

suspend fun NewTrainingDetailsVM.sendComplaintJob(request: ComplaintTextRequest) {
    complaintRepository.sendComplaintText(request)
        .doOnSuccess {
            // postValue lets this run off the main thread.
            errorMessageResLiveData.postValue(R.string.report_sent)
        }
        .doOnError { exception ->
            postErrorMessage(exception, errorMessageLiveData)
        }
}
