/*
 * Shows a team's members in a RecyclerView list, with updates diffed through
 * TournamentTeamMembersDiffCallback. Each item is a sealed UI model. getItemViewType maps its
 * subtype to an enum ordinal, onCreateViewHolder turns that ordinal back into a matching holder,
 * and bind casts the item to the model that holder expects. Both holders inflate the same profile
 * layout, put the name in the subtitle, load the avatar with Glide and report the member id
 * through the click callback.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free.teamMembers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.show
import com.bumptech.glide.Glide
import app.ui.binding.ProfileItemBinding

class TournamentTeamMembersAdapter(
    private val onTeamMemberClick: (Long) -> Unit = {},
) : ListAdapter<TournamentTeamMembersAdapter.TeamMemberUiModel, TournamentTeamMembersAdapter.TeamMemberViewHolder>(TournamentTeamMembersDiffCallback())
{
    // The enum ordinal doubles as the view type, and onCreateViewHolder maps it back through
    // ItemViewType.entries, so both sides stay in step as long as they share the enum.
    override fun getItemViewType(position: Int): Int {
        return when(getItem(position)) {
            is TeamMemberUiModel.CapitanUiModel -> ItemViewType.CAPITAN.ordinal
            is TeamMemberUiModel.MemberUiModel -> ItemViewType.MEMBER.ordinal
        }
    }

    override fun onBindViewHolder(holder: TeamMemberViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMemberViewHolder {

        // Indexes entries by the ordinal from getItemViewType; e.g. a CapitanUiModel yields 0,
        // which selects CAPITAN and so CapitanVH.
        return when(ItemViewType.entries[viewType])
        {
            ItemViewType.CAPITAN -> CapitanVH(
                ProfileItemBinding.inflate(LayoutInflater.from(parent.context), parent),
                onTeamMemberClick
            )

            ItemViewType.MEMBER -> MemberVH(
                ProfileItemBinding.inflate(LayoutInflater.from(parent.context), parent),
                onTeamMemberClick
            )
        }
    }

    enum class ItemViewType
    {
        CAPITAN, MEMBER
    }

    sealed class TeamMemberUiModel(open val id: Long)
    {
        data class CapitanUiModel(override val id: Long, val avatar: String?, val fullName: String?) : TeamMemberUiModel(id)
        data class MemberUiModel(override val id: Long, val avatar: String?, val fullName: String?, val isCaptain: Boolean?) : TeamMemberUiModel(id)
    }

    sealed class TeamMemberViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        abstract fun bind(item: TeamMemberUiModel)
    }

    class CapitanVH(
        private val binding: ProfileItemBinding,
        private val onTeamMemberClick: (Long) -> Unit,
    ) : TeamMemberViewHolder(binding.root)
    {
        override fun bind(item: TeamMemberUiModel) {
            // The cast holds because this holder is only created for view type CAPITAN, which only
            // CapitanUiModel items produce.
            val capitan = item as TeamMemberUiModel.CapitanUiModel
            binding.root.setSafeOnClickListener { onTeamMemberClick(item.id) }
            binding.subtitleView.text = capitan.fullName
            Glide.with(itemView.context)
                .load(capitan.avatar)
                .into(binding.avatarView)
            binding.titleView.show()
        }
    }

    class MemberVH(
        private val binding: ProfileItemBinding,
        private val onTeamMemberClick: (Long) -> Unit,
    ) : TeamMemberViewHolder(binding.root)
    {
        override fun bind(item: TeamMemberUiModel) {
            val member = item as TeamMemberUiModel.MemberUiModel
            binding.root.setSafeOnClickListener { onTeamMemberClick(item.id) }
            binding.subtitleView.text = member.fullName
            binding.titleView.hide()
            Glide.with(itemView.context)
                .load(member.avatar)
                .into(binding.avatarView)
            // Only an explicit true shows the title; null or false hides it, which also resets a
            // recycled holder that showed the title before.
            if(member.isCaptain == true)
                binding.titleView.show()
            else
                binding.titleView.hide()
        }

    }
}
