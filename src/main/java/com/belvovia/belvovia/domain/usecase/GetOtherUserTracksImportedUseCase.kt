package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.TrackMapper
import com.belvovia.belvovia.data.network.base.Result
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.model.Track

class GetOtherUserTracksImportedUseCase(
    private val tracksRepository: TracksRepository
) {
    suspend fun fetchOtherUserTracksImported(userId: Int, page: Int): Result<List<Track>?> {
        // A null at any level of data, data or items gives a success holding null, not an empty
        // list; the mapped list keeps its order.
        return when (val result = tracksRepository.fetchOtherUserTracksImported(userId, page)) {
            is Result.Success -> Result.Success(
                result.data?.data?.items?.map { track -> TrackMapper.map(track) }
            )
            is Result.Error -> Result.Error(result.error)
        }
    }
}
