/*
 * Turns Retrofit responses into Result values and wraps suspend calls so that thrown exceptions
 * also come back as Result.Error. The three analyze functions share one status check and differ
 * only in what they take from a successful body: the whole body, its data field, or its items
 * list. makeApiCall sits outside one of these, turning timeouts, unknown hosts and other
 * exceptions into NetworkException with code 1000, while letting coroutine cancellation through.
 */
package com.belvovia.core.data.network

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import okhttp3.ResponseBody

import retrofit2.Response

fun <T> analyzeResponse(response: Response<T>): Result<T> {
    val results: Result<T>
    val rawResponse = response.raw()
    val code: Int = rawResponse.code
    val message: String? = rawResponse.message
    val errorBody: ResponseBody? = response.errorBody()

    // The range is 200 to 300 inclusive, so 204 counts as success and 301 as an error.
    if (code in 200 until 301) {
        // Success
        results = Result.Success(response.body()) as Result<T>
    } else {
        // Both branches build the same NetworkException from the status code, the status message
        // and the error body read as text, so a 404 and a 503 end up in the same shape.
        when (code) {
            in 400 until 501 -> results =
                Result.Error(
                    CallException.NetworkException(
                        code, message, errorBody?.string()
                    )
                )

            else -> results =
                Result.Error(
                    CallException.NetworkException(
                        code, message, errorBody?.string()
                    )
                )
        }
    }
    return results
}

fun <T> analyzeDataResponse(response: Response<DataResponse<T>>): Result<T> {
    val results: Result<T>
    val rawResponse = response.raw()
    val code: Int = rawResponse.code
    val message: String? = rawResponse.message
    val errorBody: ResponseBody? = response.errorBody()
    if (code in 200 until 301) {
        // Success
        results = Result.Success(response.body()?.data) as Result<T>
    } else {
        when (code) {
            in 400 until 501 -> results =
                Result.Error(
                    CallException.NetworkException(
                        code, message, errorBody?.string()
                    )
                )

            else -> results =
                Result.Error(
                    CallException.NetworkException(
                        code, message, errorBody?.string()
                    )
                )
        }
    }
    return results
}

fun <T> analyzePagingResponse(response: Response<PagingResponse<T>>): Result<List<T>> {
    val results: Result<List<T>>
    val rawResponse = response.raw()
    val code: Int = rawResponse.code
    val message: String? = rawResponse.message
    val errorBody: ResponseBody? = response.errorBody()

    if (code in 200 until 301) {
        // Success
        results = Result.Success(response.body()?.items) as Result<List<T>>
    } else {
        when (code) {
            in 400 until 501 -> results =
                Result.Error(
                    CallException.NetworkException(
                        code, message, errorBody?.string()
                    )
                )

            else -> results =
                Result.Error(
                    CallException.NetworkException(
                        code, message, errorBody?.string()
                    )
                )
        }
    }
    return results
}


/**
 * Turns thrown exceptions from call, other than cancellation, into Result.Error with code 1000
 * instead of letting them propagate.
 */
suspend fun <T> makeApiCall(call: suspend () -> Result<T>): Result<T> {
    return try {
        call()
    } catch (e: SocketTimeoutException) {
        Result.Error(
            CallException.NetworkException(
                1000,
                "Check internet connection"
            )
        )
    } catch (e: UnknownHostException) {
        Result.Error(
            CallException.NetworkException(
                1000,
                "Check internet connection"
            )
        )
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates; on the JVM, kotlinx's
        // CancellationException is this same class.
        throw e
    } catch (e: Exception) {
        Result.Error(
            CallException.NetworkException(
                1000,
                e.message
            )
        )
    }
}

/**
 * Receiver forms of the three analyze functions above, for calls written as response.analyze...().
 */
@JvmName("analyzeResponseOf")
fun <T> Response<T>.analyzeResponse(): Result<T> = analyzeResponse(this)

/**
 * Each receiver form compiles to a static method with the same signature as its top-level twin, so
 * JvmName gives each one a distinct name.
 */
@JvmName("analyzeDataResponseOf")
fun <T> Response<DataResponse<T>>.analyzeDataResponse(): Result<T> = analyzeDataResponse(this)

@JvmName("analyzePagingResponseOf")
fun <T> Response<PagingResponse<T>>.analyzePagingResponse(): Result<List<T>> = analyzePagingResponse(this)
