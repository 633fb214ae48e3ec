/*
 * Logs a user in by password or by social token through AuthRepository and, on success, saves the
 * returned user id and tokens in AccountRepository. In both paths, errors are rebuilt as a
 * NetworkException from their code and message, and a success with null data becomes a
 * DomainException.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.network.model.response.AuthResponse
import com.belvovia.belvovia.data.network.repository.AuthRepository
import com.belvovia.core.data.network.CallException
import com.belvovia.core.data.network.Result

class LoginUseCase(
    private val authRepository: AuthRepository,
    private val accountRepository: AccountRepository,
) {

    suspend operator fun invoke(emailOrPhoneNumber: String, password: String): Result<AuthResponse> {
        return when (val result = authRepository.login(emailOrPhoneNumber, password)) {
            is Result.Success -> {
                result.data?.let {
                    // The account is saved only when status is not 1; with status 1 the response
                    // is still returned as success but nothing is stored.
                    if (it.status != 1) accountRepository.loginUser(
                        it.userId,
                        it.token,
                        it.refreshToken
                    )
                    result
                } ?: Result.Error(CallException.DomainException("Error: data is null"))
            }
            is Result.Error -> Result.Error(
                CallException.NetworkException(
                    result.error.errorCode,
                    result.error.errorMessage
                )
            )
        }
    }

    suspend fun socLogin(provider: String, token: String): Result<Unit> {
        // socialLogin receives the token first and then the provider, the reverse of this method's
        // parameter order.
        return when (val result = authRepository.socialLogin(token, provider)) {
            is Result.Success -> result.data?.let {
                accountRepository.loginUser(
                    it.userId,
                    it.token,
                    it.refreshToken
                )
                // Callers get only Unit on success, and the response data is not returned.
                return Result.Success(Unit)
            } ?: return Result.Error(CallException.DomainException("Error socLogin data is null"))
            is Result.Error -> Result.Error(
                CallException.NetworkException(
                    result.error.errorCode,
                    result.error.errorMessage
                )
            )
        }
    }

}
