package com.belvovia.belvovia.ui.tournaments.details.registration.free;

import androidx.recyclerview.widget.DiffUtil;

public final class TournamentTeamsDiffCallback extends DiffUtil.ItemCallback<TournamentTeamsAdapter.TournamentTeamItem> {
    @Override
    public final boolean areContentsTheSame(TournamentTeamsAdapter.TournamentTeamItem oldItem, TournamentTeamsAdapter.TournamentTeamItem newItem) {
        // Contents are the same only when the two items are fully equal.
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areItemsTheSame(TournamentTeamsAdapter.TournamentTeamItem oldItem, TournamentTeamsAdapter.TournamentTeamItem newItem) {
        // Two items are the same item when their ids match.
        return oldItem.getId() == newItem.getId();
    }
}
