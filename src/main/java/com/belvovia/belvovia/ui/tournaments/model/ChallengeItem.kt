/*
 * ChallengeItem is another name for TournamentAndChallengeCardUi; both are one type.
 */
package com.belvovia.belvovia.ui.tournaments.model

typealias ChallengeItem = TournamentAndChallengeCardUi
