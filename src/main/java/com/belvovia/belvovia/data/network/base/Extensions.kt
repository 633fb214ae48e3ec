/*
 * Turns Retrofit responses into the app's Result by looking only at the raw HTTP status code.
 * handleResponse passes the body through, while handleDataResponse and handlePagingResponse unwrap
 * its data or items field. makeApiCall wraps a suspending block that returns a Result, such as one
 * built by these handlers, and also turns thrown exceptions into an Error.
 */
package com.belvovia.belvovia.data.network.base

import com.belvovia.belvovia.data.network.model.response.DataResponse
import com.belvovia.belvovia.data.network.model.response.PagingResponse
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Codes 200 through 300 inclusive count as success; every other code, whether 3xx above 300, 4xx
 * or 5xx, yields the same HttpError with the status message and error body text. A 204 without a
 * body, or a body whose data is null, gives Success with a null value.
 */
fun <T> handleDataResponse(response: Response<DataResponse<T>>): Result<T> = when (response.raw().code) {
    in 200..300 -> Result.Success(response.body()?.data)
    in 400..500 -> Result.Error(
        ApiError.HttpError(
            httpCode = response.raw().code,
            desc = response.raw().message,
            errorBody = response.errorBody()?.string()
        )
    )
    else -> Result.Error(
        ApiError.HttpError(
            httpCode = response.raw().code,
            desc = response.raw().message,
            errorBody = response.errorBody()?.string()
        )
    )
}

/**
 * Same status rules as handleDataResponse; on success only the items list is returned, and nothing
 * else in the PagingResponse is passed on.
 */
fun <T> handlePagingResponse(response: Response<PagingResponse<T>>): Result<List<T>> =
    when (response.raw().code) {
        in 200..300 -> Result.Success(response.body()?.items)
        in 400..500 -> Result.Error(
            ApiError.HttpError(
                httpCode = response.raw().code,
                desc = response.raw().message,
                errorBody = response.errorBody()?.string()
            )
        )
        else -> Result.Error(
            ApiError.HttpError(
                httpCode = response.raw().code,
                desc = response.raw().message,
                errorBody = response.errorBody()?.string()
            )
        )
    }

/**
 * Same status rules, but the whole body is returned without unwrapping.
 */
fun <T> handleResponse(response: Response<T>): Result<T> = when (response.raw().code) {
    in 200..300 -> Result.Success(response.body())
    in 400..500 -> Result.Error(
        ApiError.HttpError(
            httpCode = response.raw().code,
            desc = response.raw().message,
            errorBody = response.errorBody()?.string()
        )
    )
    else -> Result.Error(
        ApiError.HttpError(
            httpCode = response.raw().code,
            desc = response.raw().message,
            errorBody = response.errorBody()?.string()
        )
    )
}

/**
 * Any exception from block, other than cancellation, becomes an Error with code 1000. Timeouts and unknown hosts get a fixed
 * connectivity message instead of the exception text.
 */
suspend fun <T> makeApiCall(block: suspend () -> Result<T>): Result<T> =
    try {
        block()
    } catch (error: SocketTimeoutException) {
        Result.Error(ApiError.HttpError(1000, "Check internet connection"))
    } catch (error: UnknownHostException) {
        Result.Error(ApiError.HttpError(1000, "Check internet connection"))
    } catch (error: CancellationException) {
        // Rethrown so a cancelled coroutine stops instead of being reported as a failed request;
        // this catch must stay ahead of the general Exception clause.
        throw error
    } catch (error: Exception) {
        // A null exception message gives an HttpError without a description.
        Result.Error(ApiError.HttpError(1000, error.message))
    }
