package com.belvovia.belvovia.ui.tournaments.details.registration.free;

import androidx.recyclerview.widget.DiffUtil;

public final class TournamentTeamsDiffCallback extends DiffUtil.ItemCallback<TournamentTeamsAdapter.TournamentTeamItem> {
    @Override
    public final boolean areContentsTheSame(TournamentTeamsAdapter.TournamentTeamItem tournamentTeamItem, TournamentTeamsAdapter.TournamentTeamItem tournamentTeamItem2) {
        // Contents are the same only when the two items are fully equal.
        return ((TournamentTeamsAdapter.TournamentTeamItem) tournamentTeamItem).equals((TournamentTeamsAdapter.TournamentTeamItem) tournamentTeamItem2);
    }

    @Override
    public final boolean areItemsTheSame(TournamentTeamsAdapter.TournamentTeamItem tournamentTeamItem, TournamentTeamsAdapter.TournamentTeamItem tournamentTeamItem2) {
        // Two items are the same item when their ids match.
        return ((TournamentTeamsAdapter.TournamentTeamItem) tournamentTeamItem).getId() == ((TournamentTeamsAdapter.TournamentTeamItem) tournamentTeamItem2).getId();
    }
}
