/*
 * Drives the step-challenge screen. It loads the challenge details when created and, for members
 * only, then loads their team's progress. After a join or leave succeeds, it reloads the details.
 * Each request runs in its own launchSafe block, and a failure only writes the error message into
 * the shared state, leaving earlier data in place.
 */
package com.belvovia.belvovia.ui.challenges_step.model

import com.belvovia.belvovia.data.network.repository.ChallengesRepository
import com.belvovia.core.compose.StateViewModel
import com.belvovia.core.extensions.intOrZero

class StepChallengeViewModel(
    val challengeId: Int,
    private val repository: ChallengesRepository
) : StateViewModel<StepChallengeState>(StepChallengeState()) {

    init {
        // Details load as soon as the view model exists, so the screen needs no separate start
        // call.
        loadDetails()
    }

    fun joinChallenge() {
        launchSafe {
            // A successful join changes membership, so the details are fetched again. That refetch
            // also starts the team progress load.
            repository.joinChallenge(challengeId).doOnSuccess {
                loadDetails()
            }.doOnError { error ->
                updateState { copy(errorMessage = error.error.errorMessage) }
            }
        }
    }

    fun leaveChallenge() {
        launchSafe {
            repository.leaveChallenge(challengeId).doOnSuccess {
                loadDetails()
            }.doOnError { error ->
                updateState { copy(errorMessage = error.error.errorMessage) }
            }
        }
    }

    fun loadDetails() {
        launchSafe {
            repository.getChallengeDetails(challengeId)
                .doOnSuccess { success ->
                    updateState { copy(challengeDetails = success.data) }
                    success.data?.let {
                        // Comparing with true treats a null isMember as not a member, so no
                        // progress request is made. If no team matches, the id passed is 0.
                        if (it.isMember == true) {
                            // myTeam is derived from the details just stored.
                            loadTeamProgress(state.value.myTeam?.id.intOrZero())
                        }
                    }
                }
                .doOnError { error ->
                    updateState { copy(errorMessage = error.error.errorMessage) }
                }
        }
    }

    /**
     * Runs as a separate coroutine started from loadDetails, so team details arrive in a later
     * state update than the challenge details.
     */
    private fun loadTeamProgress(teamId: Int) {
        launchSafe {
            repository.getChallengeTeamProgress(challengeId, teamId).doOnSuccess { result ->
                updateState { copy(teamDetails = result.data) }
            }.doOnError { error ->
                updateState { copy(errorMessage = error.error.errorMessage) }
            }
        }
    }
}
