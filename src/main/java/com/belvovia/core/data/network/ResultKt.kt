package com.belvovia.core.data.network

import androidx.lifecycle.MutableLiveData

/**
 * Maps the value of this [Result] to the value of the result of the applied [mapper] function in case of an [Result.Success].
 */
inline fun <T, R> Result<T>.map(mapper: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(mapper(data))
    is Result.Error -> Result.Error(error)
}

/**
 * Resolves this [Result] by using the [ifSuccess] function in case of an [Result.Success] or by using the [ifError] function in case of an [Result.Error].
 */
inline fun <T, R> Result<T>.fold(ifSuccess: (T) -> R, ifError: (CallException) -> R): R = when (this) {
    is Result.Success -> ifSuccess(data)
    is Result.Error -> ifError(error)
}

/**
 * Resolves this [Result] by using the [ifSuccess] function in case of an [Result.Success] or by using the [ifError] function in case of an [Result.Error].
 * This function does not have a return value.
 */
inline fun <T> Result<T>.resolve(ifSuccess: (T) -> Unit, ifError: (CallException) -> Unit) = when (this) {
    is Result.Success -> ifSuccess(data)
    is Result.Error -> ifError(error)
}

/**
 * The error is dropped. If T is itself nullable, a successful null cannot be told apart from an
 * Error.
 */
fun <T> Result<T>.toNullable() = when (this) {
    is Result.Success -> data
    is Result.Error -> null
}

/**
 * Posts the message of a failed [Result] to [liveData]; callable from any thread.
 */
fun postErrorMessage(error: Result.Error<*>, liveData: MutableLiveData<String?>) {
    liveData.postValue(error.error.errorMessage)
}
