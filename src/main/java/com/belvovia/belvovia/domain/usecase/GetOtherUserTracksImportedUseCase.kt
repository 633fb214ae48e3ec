/*
 * Fetches one page of tracks imported by another user, then converts the core network result into
 * the app's own Result, mapping each returned item to a Track.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.TrackMapper
import com.belvovia.belvovia.data.network.base.ApiError
import com.belvovia.belvovia.data.network.base.Result
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.core.data.network.Result as CoreResult

class GetOtherUserTracksImportedUseCase(
    private val tracksRepository: TracksRepository
) {
    suspend fun fetchOtherUserTracksImported(userId: Int, page: Int): Result<List<Track>?> {
        // The repository takes page before userId. A null at any step of data, data, items gives
        // Success(null), not an empty list, and any error becomes an HttpError keeping its code
        // and message.
        return when (val result = tracksRepository.getOtherUserTracksImported(page, userId)) {
            is CoreResult.Success -> Result.Success(
                result.data?.data?.items?.map { track -> TrackMapper.map(track) }
            )
            is CoreResult.Error -> Result.Error(ApiError.HttpError(result.error.errorCode, result.error.errorMessage))
        }
    }
}
