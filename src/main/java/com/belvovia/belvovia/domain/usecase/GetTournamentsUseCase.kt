/*
 * Fetches tournaments for a section and optional search text, then maps each returned item through
 * TournamentMapper.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.TournamentMapper
import com.belvovia.belvovia.data.network.model.TournamentSection
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.core.data.network.Result

class GetTournamentsUseCase(
    private val tournamentRepository: TournamentRepository,
) {
    /**
     * When the response data or its items are null, success carries null rather than an empty
     * list, and errors pass through unchanged.
     */
    suspend operator fun invoke(tournamentSection: TournamentSection, search: String?) =
        when (val result = tournamentRepository.getTournaments(tournamentSection, search)) {
            is Result.Success -> Result.Success(result.data?.items?.map {
                TournamentMapper.map(
                    it
                )
            })
            is Result.Error -> Result.Error(result.error)
        }
}
