package com.belvovia.belvovia.ui.challenges_step.model

import com.belvovia.belvovia.data.network.repository.ChallengesRepository
import com.belvovia.core.compose.StateViewModel

class StepChallengeViewModel(
    val challengeId: Int,
    private val repository: ChallengesRepository
) : StateViewModel<StepChallengeState>(StepChallengeState()) {

    init {
        loadDetails()
    }

    fun joinChallenge() {
        launch {
            repository.joinChallenge(challengeId)
            // Reloading only after the join call returns makes the refreshed state include the new
            // membership.
            loadDetails()
        }
    }

    fun leaveChallenge() {
        launch {
            repository.leaveChallenge(challengeId)
            loadDetails()
        }
    }

    fun loadDetails() {
        launch {
            val details = repository.getChallengeDetails(challengeId)
            // copy() keeps the other fields and recomputes the derived ones.
            updateState { copy(challengeDetails = details) }
        }
    }
}
