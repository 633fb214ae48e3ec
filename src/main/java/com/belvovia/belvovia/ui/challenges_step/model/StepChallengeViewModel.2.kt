package com.belvovia.belvovia.ui.challenges_step.model

import com.belvovia.belvovia.data.network.repository.ChallengesRepository
import com.belvovia.core.compose.StateViewModel
import com.belvovia.core.extensions.intOrZero

class StepChallengeViewModel(
    private val challengeId: String,
    private val repository: ChallengesRepository,
) : StateViewModel<StepChallengeState>() {

    fun joinChallenge() {
        launchSafe {
            repository.joinChallenge(challengeId).doOnSuccess {
                // Reloads the details after joining, so membership and team progress reflect the
                // new status.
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
                    updateState { copy(details = success.data) }
                    success.data?.let {
                        // Team progress is fetched only when membership is explicitly true; a null
                        // or false flag skips it.
                        if (it.isMember == true) {
                            // Reads the team id from the current state, so before any team
                            // progress has loaded the id passed here is 0.
                            loadTeamProgress(state.myTeam?.id.intOrZero())
                        }
                    }
                }
                .doOnError { error ->
                    updateState { copy(errorMessage = error.error.errorMessage) }
                }
        }
    }

    private fun loadTeamProgress(teamId: Int) {
        launchSafe {
            repository.getChallengeTeamProgress(challengeId, teamId).doOnSuccess {
                // Replaces myTeam, which later detail reloads read for the team id.
                updateState { copy(myTeam = it.data) }
            }.doOnError { error ->
                updateState { copy(errorMessage = error.error.errorMessage) }
            }
        }
    }
}
