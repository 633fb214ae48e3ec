/*
 * Serves the app config either from the network or from a copy cached in this instance, chosen by
 * request type. Each successful network call replaces the cached copy. The local path fails with a
 * domain error until a network call has succeeded.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.model.response.ConfigResponse
import com.belvovia.belvovia.data.network.repository.CatalogRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.core.data.network.CallException
import com.belvovia.core.data.network.Result

class GetConfigUseCase(val repository: CatalogRepository) {

    private var config: ConfigResponse? = null

    private fun getLocalResult() = config?.let { Result.Success(it) } ?: Result.Error(CallException.DomainException("no config"))

    private suspend fun getNetworkResult() = repository.getConfig().also { result -> result.doOnSuccess { config = it.data; null } }

    suspend operator fun invoke(type: DataRequestType) = when (type) {
        DataRequestType.NETWORK -> getNetworkResult()
        // On error, network first falls back to the cache and returns the last config fetched, or
        // the no-config error if nothing is cached.
        DataRequestType.NETWORK_FIRST -> when (val result = getNetworkResult()) {
            is Result.Success -> Result.Success(result.data)
            is Result.Error -> getLocalResult()
        }
        // Local first calls the network only when nothing is cached yet.
        DataRequestType.LOCAL_FIRST -> when (val result = getLocalResult()) {
            is Result.Success -> Result.Success(result.data)
            is Result.Error -> getNetworkResult()
        }
        DataRequestType.LOCAL -> getLocalResult()
    }
}
