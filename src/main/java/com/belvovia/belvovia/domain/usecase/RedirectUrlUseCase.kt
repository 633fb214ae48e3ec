/*
 * Holds a RedirectUrlRepository as a public property; declares no methods.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.RedirectUrlRepository

class RedirectUrlUseCase(
    val repository: RedirectUrlRepository
) {

}
