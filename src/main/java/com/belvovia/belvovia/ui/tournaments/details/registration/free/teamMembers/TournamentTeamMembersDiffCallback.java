/*
 * Tells RecyclerView's DiffUtil how to compare two team member rows when the list is replaced, so
 * only changed rows get rebound and moves can be animated.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free.teamMembers;

import androidx.recyclerview.widget.DiffUtil;

public final class TournamentTeamMembersDiffCallback extends DiffUtil.ItemCallback<TournamentTeamMembersAdapter.TeamMemberUiModel> {
    // Full equality of the two members
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areContentsTheSame(TournamentTeamMembersAdapter.TeamMemberUiModel oldItem, TournamentTeamMembersAdapter.TeamMemberUiModel newItem) {
        // DiffUtil calls this only for pairs that areItemsTheSame matched; false here rebinds that
        // row in place.
        return oldItem.equals(newItem);
    }

    // Same member when the ids match
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areItemsTheSame(TournamentTeamMembersAdapter.TeamMemberUiModel oldItem, TournamentTeamMembersAdapter.TeamMemberUiModel newItem) {
        return oldItem.getId() == newItem.getId();
    }
}
