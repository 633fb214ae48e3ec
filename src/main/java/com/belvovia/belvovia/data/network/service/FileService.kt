/*
 * Declares one multipart upload. A part named module carries the given RequestBody, and the file
 * part is sent alongside it. The parsed UploadFileResponse is returned.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.response.UploadFileResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FileService {
    /**
     * The file part has no name in the annotation, so its name must be set when the caller builds
     * the MultipartBody.Part.
     */
    @Multipart
    @POST("/v1/file")
    @Headers("Authorization: required")
    suspend fun uploadFile(@Part("module") body: RequestBody, @Part file: MultipartBody.Part): Response<UploadFileResponse>
}
