/*
 * Error types carried by Result.Error: one for HTTP or transport failures and one for domain
 * failures, which always report code 1000.
 */
package com.belvovia.core.data.network

sealed class CallException {
    abstract val errorCode: Int
    abstract val errorMessage: String?

    data class NetworkException(
        override val errorCode: Int,
        override val errorMessage: String?,
        val errorBody: String? = null
    ) : CallException()

    data class DomainException(
        override val errorMessage: String?
    ) : CallException() {
        // Fixed code, the same value makeApiCall uses for caught exceptions.
        override val errorCode: Int = 1000
    }
}
