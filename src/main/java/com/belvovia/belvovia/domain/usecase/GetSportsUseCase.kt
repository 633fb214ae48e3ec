/*
 * Loads the sport list from a local table, the catalog network endpoint, or both in either order.
 * Each mode composes two helpers through callbacks: the first source tried receives a lambda that
 * decides the result when it is empty or fails. Every successful network load is written into the
 * table before being returned.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.db.dao.SportTypeDao
import com.belvovia.belvovia.data.db.entity.SportTypeEntity
import com.belvovia.belvovia.data.mapper.SportMapper
import com.belvovia.belvovia.data.network.repository.CatalogRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.core.data.network.CallException
import com.belvovia.core.data.network.Result

class GetSportsUseCase(
    private val catalogRepository: CatalogRepository,
    private val sportTypeDao: SportTypeDao
) {
    suspend operator fun invoke(type: DataRequestType): Result<List<Sport>>
        = when (type) {
            // LOCAL never touches the network: an empty table yields Success(emptyList()).
            DataRequestType.LOCAL -> getFromDatabase { Result.Success(emptyList()) }
            DataRequestType.NETWORK ->  getFromNetwork { Result.Error(it) }
            DataRequestType.LOCAL_FIRST -> getFromDatabase { getFromNetwork { Result.Error(it) } }
            // NETWORK_FIRST with a failed call and an empty table returns Result.Error carrying
            // the original network error.
            DataRequestType.NETWORK_FIRST -> getFromNetwork { error -> getFromDatabase { Result.Error(error) } }
        }


    private suspend fun getFromDatabase(
        onFallbackToNetwork: suspend () -> Result<List<Sport>>
    ): Result<List<Sport>> {
        val dbSports = sportTypeDao.getAll()
        // Null and empty both count as missing, so the fallback decides the result.
        if (dbSports.isNullOrEmpty()) {
            return onFallbackToNetwork()
        }
        return Result.Success(dbSports.map { it.type })
    }


    private suspend fun getFromNetwork(
        onError: suspend (CallException) -> Result<List<Sport>>
    ): Result<List<Sport>> {
        return when (val sportsResponse = catalogRepository.getSports()) {
            is Result.Success -> sportsResponse.data
                ?.let { data ->
                    data.map { SportMapper.map(it) }
                        .also { sports ->
                            sportTypeDao.putAll(
                                sports.map {
                                    // Each mapped sport is stored whole as the entity's type,
                                    // keyed by its id, which is what the database read maps back
                                    // out.
                                    SportTypeEntity(
                                        id = it.id,
                                        type = it
                                    )
                                }
                            )
                        }
                        .let { Result.Success(it) }
                }
                ?: onError(CallException.DomainException("sportsResponse is null"))
            is Result.Error -> onError(sportsResponse.error)
        }
    }
}
