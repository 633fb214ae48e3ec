/*
 * Asks the repository for imported tracks with a given status and converts its core result into
 * this module's Result, mapping items to domain tracks or wrapping the error as an HTTP error.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.TrackMapper
import com.belvovia.belvovia.data.network.base.ApiError
import com.belvovia.belvovia.data.network.base.Result
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.core.data.network.Result as CoreResult

class GetTracksImportedUseCase(private val tracksRepository: TracksRepository) {
    suspend fun fetchImportedTracks(
        status: Int,
    ): Result<List<Track>?> {
        return when (val result = tracksRepository.getTracksImported(status)) {
            is CoreResult.Success -> {
                // A null anywhere along the data chain gives a null list, which is still returned
                // as Success.
                val items = result.data?.data?.items?.map { TrackMapper.map(it) }
                Result.Success(items)
            }

            is CoreResult.Error -> Result.Error(ApiError.HttpError(result.error.errorCode, result.error.errorMessage))
        }
    }
}
