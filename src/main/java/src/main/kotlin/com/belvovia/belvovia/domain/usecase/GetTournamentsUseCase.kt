/*
 * Fetches one section of tournaments from the tournament repository, passing a query that defaults
 * to empty, maps each item to a domain Tournament and hands any error back in a new Result.Error.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.TournamentMapper.map
import com.belvovia.belvovia.data.network.base.Result
import com.belvovia.belvovia.data.network.model.TournamentSection
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.model.Tournament

internal class GetTournamentsUseCase(
    private val tournamentRepository: TournamentRepository,
) {
    suspend operator fun invoke(section: TournamentSection, query: String = ""): Result<List<Tournament>?> =
        tournamentRepository.getTournaments(section, query).let { itemsResponse ->
            when (itemsResponse) {
                is Result.Success -> itemsResponse.value?.items?.map { it.map() }.let { Result.Success(it) }
                is Result.Error -> Result.Error(itemsResponse.error)
            }
        }
}
