/*
 * Result holds either a success value, which may be null, or an ApiError; doOnError and
 * doOnSuccess run their action only for the matching case and return the same instance so calls
 * chain.
 */
package com.belvovia.belvovia.data.network.base

sealed class Result<T>{
    class Success<T>(val value: T?): Result<T>()
    class Error<T>(val error: ApiError): Result<T>()

    suspend fun doOnError(action: suspend Error<T>.() -> Unit): Result<T> {
        if (this is Error<T>) action(this)
        return this
    }

    suspend fun doOnSuccess(action: suspend Success<T>.() -> Unit): Result<T> {
        if (this is Success<T>) action(this)
        return this
    }
}
