/*
 * Declares a single call that posts a complaint text with the fixed Authorization header. It
 * returns the raw response for the caller to check.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.ComplaintTextRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ComplaintService {

    @POST("v1/complaint")
    @Headers("Authorization: required")
    suspend fun sendComplaintText(@Body complaintTextRequest: ComplaintTextRequest): Response<ResponseBody>

}
