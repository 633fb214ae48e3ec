package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.database.dao.SportTypeDao
import com.belvovia.belvovia.data.database.entity.SportEntity
import com.belvovia.belvovia.data.mapper.SportMapper.map
import com.belvovia.belvovia.data.network.base.ApiError
import com.belvovia.belvovia.data.network.base.Result
import com.belvovia.belvovia.data.network.repository.CatalogRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.Sport

internal class GetSportsUseCase(
    private val catalogRepository: CatalogRepository,
    private val sportTypeDao: SportTypeDao,
) {

    /**
     * - `LOCAL`: Retrieves sports from the database.
     * - `NETWORK`: Fetches sports from the network.
     * - `LOCAL_FIRST`: Checks the database first; if empty, gets the data from the network.
     * - `NETWORK_FIRST`: Fetches from the network first; if an error occurs, retrieves from the database.
     */
    suspend operator fun invoke(type: DataRequestType = DataRequestType.LOCAL_FIRST): Result<List<Sport>> =
        when (type) {
            DataRequestType.LOCAL -> getFromDatabase { Result.Error(ApiError.MessageError("not found in database")) }
            DataRequestType.NETWORK -> getFromNetwork { Result.Error(ApiError.HttpError(it.code, it.message)) }
            // Falls back to NETWORK, whose own failure ends in an error, so the chain stops after
            // one retry.
            DataRequestType.LOCAL_FIRST -> getFromDatabase { invoke(DataRequestType.NETWORK) }
            // Falls back to LOCAL, which returns an error on an empty table, so the chain never
            // loops.
            DataRequestType.NETWORK_FIRST -> getFromNetwork { invoke(DataRequestType.LOCAL) }
        }

    /**
     * Retrieves sports from the database.
     */
    private suspend fun getFromDatabase(onFailure: suspend () -> Result<List<Sport>>) =
        sportTypeDao.getAll().let { entity ->
            if (!entity.isNullOrEmpty()) {
                entity.map { it.sport }.let { Result.Success(it) }
            } else {
                // A null or empty table counts as a miss.
                onFailure()
            }
        }

    /**
     * Fetches sports from the network and saves the results to the database.
     */
    private suspend fun getFromNetwork(onFailure: suspend (ApiError) -> Result<List<Sport>>) =
        catalogRepository.getSports().let { sportsResponse ->
            when (sportsResponse) {
                is Result.Success -> {
                    // A null body fails, but an empty list is a success and is still saved, unlike
                    // an empty table on the database path.
                    sportsResponse.value?.map { it.map() }?.also {
                        // Saved before returning, so a later LOCAL read sees this result.
                        sportTypeDao.insertAll(it.map { sport ->
                            SportEntity(
                                id = sport.id,
                                sport = sport
                            )
                        })
                    }?.let {
                        Result.Success(it)
                    } ?: onFailure(ApiError.MessageError("sportsResponse is null"))
                }

                is Result.Error -> onFailure(sportsResponse.error)
            }
        }
}
