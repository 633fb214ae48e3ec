/*
 * Maps condition keys to string values and flags whether the sport is cyclic.
 */
package com.belvovia.belvovia.ui.tournaments.model

data class ChallengeConditionsUi(
    val data: Map<ChallengeDetailsUi.Conditions, String>,
    val isSportCyclic: Boolean = false
)

typealias ConditionsUi = ChallengeConditionsUi
