package com.belvovia.core.data.network

/**
 * Sealed with exactly two subclasses, so a `when` over Success and Error needs no else branch.
 */
sealed class Result<T> {
    /**
     * Holds the data of a successful result.
     *
     * @property data The data of the result.
     */
    class Success<T>(val data: T) : Result<T>()

    /**
     * Holds the [CallException] of a failure.
     *
     * @property error The error which has occurred.
     */
    class Error<T>(val error: CallException) : Result<T>()

    /**
     * If the current [Result] is an [Result.Error], the [action] will executed with the [Result.Error].
     *
     * @param action The action that should be performed if the current [Result] is an [Result.Error].
     */
    suspend inline fun doOnError(action: suspend (Error<T>) -> Unit): Result<T> {
        /**
         * Returns the same instance unchanged so that doOnError and doOnSuccess calls can be
         * chained.
         */
        if (this is Error) action(this)
        return this
    }

    /**
     * If the current [Result] is an [Result.Success], the [action] will executed with the [Result.Success].
     *
     * @param action The action that should be performed if the current [Result] is an [Result.Success].
     */
    suspend inline fun doOnSuccess(action: suspend (Success<T>) -> Unit): Result<T> {
        if (this is Success) action(this)
        return this
    }
}
