/*
 * TournamentsSharedViewModel is another name for TournamentEventViewModel, not a separate class.
 */
package com.belvovia.belvovia.ui.tournaments

typealias TournamentsSharedViewModel = TournamentEventViewModel
