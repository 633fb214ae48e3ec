/*
 * Sends a complaint text to ComplaintService inside makeApiCall, checks the reply with
 * analyzeResponse and returns the raw ResponseBody. The single method keeps no state.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.ComplaintTextRequest
import com.belvovia.belvovia.data.network.service.ComplaintService
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall
import okhttp3.ResponseBody

class ComplaintRepository(private val complaintService: ComplaintService) {
    /**
     * The request is forwarded unchanged.
     */
    suspend fun sendComplaintText(complaintTextRequest: ComplaintTextRequest): Result<ResponseBody> = makeApiCall {
        complaintService.sendComplaintText(complaintTextRequest).analyzeResponse()
    }
}
