package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.TrackMapper
import com.belvovia.belvovia.data.network.base.Result
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.model.Track

class GetTracksImportedUseCase(private val tracksRepository: TracksRepository) {
    suspend fun fetchImportedTracks(
        status: Int,
    ): Result<List<Track>?> {
        return when (val result = tracksRepository.getImportedTracks(status)) {
            is Result.Success -> {
                // A null value, data or items gives Success(null) rather than an error. An empty
                // items list stays an empty list.
                val items = result.value?.data?.items?.map { TrackMapper.map(it) }
                Result.Success(items)
            }

            is Result.Error -> Result.Error(result.error)
        }
    }
}
