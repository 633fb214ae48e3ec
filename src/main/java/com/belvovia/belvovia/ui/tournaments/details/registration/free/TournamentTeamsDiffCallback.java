package com.belvovia.belvovia.ui.tournaments.details.registration.free;

import androidx.recyclerview.widget.C_2;

public final class TournamentTeamsDiffCallback extends C_2 {
    @Override
    public final boolean a(Object tournamentTeamItem, Object tournamentTeamItem2) {
        // a counts two items as the same only if they are fully equal.
        return ((TournamentTeamsAdapter.TournamentTeamItem) tournamentTeamItem).equals((TournamentTeamsAdapter.TournamentTeamItem) tournamentTeamItem2);
    }

    @Override
    public final boolean b(Object tournamentTeamItem, Object tournamentTeamItem2) {
        // b matches two items by id alone.
        return ((TournamentTeamsAdapter.TournamentTeamItem) tournamentTeamItem).getId() == ((TournamentTeamsAdapter.TournamentTeamItem) tournamentTeamItem2).getId();
    }
}
