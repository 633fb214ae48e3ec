/*
 * Exposes tournament team operations as suspend functions. Each one passes its arguments to
 * TournamentTeamsService and hands the result to analyzeResponse, or to analyzePagingResponse for
 * the team list, inside makeApiCall. The only state kept is the injected service, so calls need no
 * set order.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.TeamIdRequest
import com.belvovia.belvovia.data.network.model.request.TeamRequest
import com.belvovia.belvovia.data.network.service.TournamentTeamsService
import com.belvovia.core.data.network.analyzePagingResponse
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class TournamentTeamsRepository(private val tournamentTeamsService: TournamentTeamsService) {
    suspend fun addTeam(tournamentId: Int, addTeamRequest: TeamRequest) =
        makeApiCall { analyzeResponse(tournamentTeamsService.addTeam(tournamentId, addTeamRequest)) }

    suspend fun changeTeam(
        tournamentId: Int,
        teamIdRequest: TeamIdRequest
    ) = makeApiCall { analyzeResponse(tournamentTeamsService.changeTeam(tournamentId, teamIdRequest)) }

    /**
     * Takes the same TeamRequest body as addTeam, with teamId selecting which team to update.
     */
    suspend fun editTeam(
        tournamentId: Int, teamId: Int, addTeamRequest: TeamRequest
    ) = makeApiCall {
        analyzeResponse(
            tournamentTeamsService.editTeam(
                tournamentId, teamId, addTeamRequest
            )
        )
    }

    /**
     * Forwards to the service's getTeamDetails call for the given team.
     */
    suspend fun getTeamMembers(
        tournamentId: Int,
        teamId: Int
    ) = makeApiCall {
        analyzeResponse(
            tournamentTeamsService.getTeamDetails(tournamentId, teamId)
        )
    }

    /**
     * leagueId may be null and is passed through unchanged; page selects the page whose response
     * goes to analyzePagingResponse.
     */
    suspend fun getTeams(
        tournamentId: Int, leagueId: Int?, page: Int
    ) = makeApiCall {
        analyzePagingResponse(tournamentTeamsService.getTeams(tournamentId, leagueId, page))
    }
}
