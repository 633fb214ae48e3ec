/*
 * HttpError keeps the status code, the description and an optional raw error body.
 */
package com.belvovia.belvovia.data.network.base

sealed class ApiError {
    class HttpError(val httpCode: Int, val desc: String?, errorBody: String? = null) : ApiError() {
        val body = errorBody
    }
}
