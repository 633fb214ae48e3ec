/*
 * Shows tournament teams as two kinds of rows. A selected team gets a change row and every other
 * team gets a select row. submitTeams fills the adapter: it stores the team size and a raw copy of
 * the responses, sets noTeamSelected, and hands the mapped rows to the ListAdapter diff. The view
 * holders read that shared state when they bind and when a click comes in. Row taps go to
 * onItemClick, the select button to onSelectTeam, and the change row's first button to
 * onChangeTeam.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.TournamentTeamResponse
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.details.registration.free.data.TournamentTeam
import com.belvovia.core.extensions.setViewVisible
import com.bumptech.glide.Glide
import app.ui.binding.DetailBinding
import com.belvovia.belvovia.databinding.SelectTeamBinding
import app.filter.model.LeagueFilterItem

class TournamentTeamsAdapter(
    val onSelectTeam: (team: TournamentTeam) -> Unit,
    val onChangeTeam: () -> Unit,
    val onItemClick: (team: TournamentTeam) -> Unit
) :
    ListAdapter<TournamentTeamsAdapter.TournamentTeamItem, TournamentTeamsAdapter.TeamViewHolder>(TournamentTeamsDiffCallback()) {
    /**
     * Both subclasses carry the same fields, so the row kind comes from the subclass alone, which
     * getItemViewType and bind test with is and as.
     */
    sealed class TournamentTeamItem(open val id: Int) {

        data class SelectTeamUiModel(
            override val id: Int,
            val name: String?,
            val leagueId: Int,
            val memberCount: Int,
            val isSelected: Boolean,
            val photo: String?,
            val league: LeagueFilterItem?
        ) : TournamentTeamItem(id)

        data class ChangeTeamUiModel(
            override val id: Int,
            val name: String?,
            val leagueId: Int,
            val memberCount: Int,
            val isSelected: Boolean,
            val photo: String?,
            val league: LeagueFilterItem?
        ) : TournamentTeamItem(id)
    }

    /**
     * The ordinal is the view type int, and onCreateViewHolder turns it back into a value through
     * entries.
     */
    enum class ItemViewType { CHANGE, SELECT }

    /**
     * Recomputed on each submitTeams call and read by SelectTeamVH.bind to decide whether the
     * select button shows.
     */
    var noTeamSelected = false
    /**
     * Stays null until submitTeams sets it; while it is null, counts show without a "/size" suffix
     * and the full-team views keep their current visibility.
     */
    private var teamSize: Int? = null
    /**
     * Raw responses in submitted order; click handlers index this list by the holder's binding
     * position.
     */
    private val teams = ArrayList<TournamentTeamResponse>()

    /**
     * The count comes from currentList, the same list getItem reads, while teams is filled at once
     * by submitTeams, so for a moment the two sizes can differ.
     */
    override fun getItemCount() = currentList.size
    /**
     * With exactly one row, the item at index 0 is used whatever position is asked for; otherwise
     * getItem(position) decides.
     */
    override fun getItemViewType(position: Int): Int {
        val item =
            if (currentList.size == 1) currentList[0]
            else getItem(position)
        return when (item) {
            is TournamentTeamItem.ChangeTeamUiModel -> ItemViewType.CHANGE.ordinal
            is TournamentTeamItem.SelectTeamUiModel -> ItemViewType.SELECT.ordinal
        }
    }

    /**
     * Picks the item the same way as getItemViewType, so the cast inside bind matches the holder
     * created for that view type.
     */
    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        val item =
            if (currentList.size == 1) {
                currentList[0]
            } else {
                getItem(position)
            }
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
        val type = ItemViewType.entries[viewType]
        return when (type) {
            ItemViewType.CHANGE ->
                ChangeTeamVH(
                    DetailBinding.bind(
                        LayoutInflater.from(parent.context).inflate(R.layout.detail, parent, false)
                    )
                )

            ItemViewType.SELECT -> createSelectTeamVH(parent)
        }
    }

    private fun createSelectTeamVH(parent: ViewGroup): SelectTeamVH {
        val u = SelectTeamBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.select_team, parent, false)
        )
        return SelectTeamVH(u)
    }

    /**
     * teamSize and teams are updated before submitList, so rows bound during or after the diff
     * read the new values.
     */
    fun submitTeams(
        teamList: ArrayList<TournamentTeamResponse>,
        size: Int?,
        league: LeagueFilterItem?
    ) {
        this.teamSize = size
        teams.clear()
        teams.addAll(teamList)
        // On when no team in this list is selected, off otherwise
        noTeamSelected = teamList.none { it.isSelected }

        // Order is kept. For example, A(isSelected=true) and B(false) become [Change(A),
        // Select(B)], and every row gets the same league.
        val list = teamList.map { team ->
            if (team.isSelected) {
                TournamentTeamItem.ChangeTeamUiModel(
                    team.id,
                    team.name,
                    team.leagueId,
                    team.memberCount,
                    team.isSelected,
                    team.photo,
                    league
                )
            } else {
                TournamentTeamItem.SelectTeamUiModel(
                    team.id,
                    team.name,
                    team.leagueId,
                    team.memberCount,
                    team.isSelected,
                    team.photo,
                    league
                )
            }
        }
        // teamSize and noTeamSelected are not part of the row models, so rows the diff sees as
        // unchanged are rebound here to pick up new values. One case is the select button, which
        // must hide once another team becomes selected.
        submitList(list) { notifyItemRangeChanged(0, teams.size) }
    }

    sealed class TeamViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: TournamentTeamItem)
    }

    /**
     * Listeners are set once per holder and read the position at click time, so a recycled holder
     * reports its current row.
     */
    inner class ChangeTeamVH(private val u: DetailBinding) : TeamViewHolder(u.root) {
        init {
            itemView.setSafeOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION means the holder has no current row in the adapter, so the click is
                // dropped.
                if (position == RecyclerView.NO_POSITION) return@setSafeOnClickListener
                // Relies on teams and the row list sharing order, which submitTeams builds from
                // the same list.
                val tournamentTeamResponse = teams[position]
                val model = TournamentTeam(
                    id = tournamentTeamResponse.id,
                    name = tournamentTeamResponse.name,
                    teamSize = teamSize
                )
                onItemClick.invoke(model)
            }

            // The change action takes no team argument; only the caller knows which team is being
            // changed.
            u.firstButton.setSafeOnClickListener {
                onChangeTeam.invoke()
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(item: TournamentTeamItem) {
            // With 4 members and a team size of 5 this shows "4/5" and hides fourthTitle; at 5 of
            // 5 fourthTitle shows.
            with((item as TournamentTeamItem.ChangeTeamUiModel)) {
                var movement = "$memberCount"
                this@TournamentTeamsAdapter.teamSize?.let { size ->
                    movement += "/$size"
                    u.fourthTitle.setViewVisible(size == memberCount)
                }

                u.sixthTitle.text = this.name
                u.fifthTitle.text = movement
            }

            // A null league hides both the league name and its icon.
            val team = item.league
            val notEmpty = team != null
            u.secondTitle.setViewVisible(notEmpty)
            u.icon.setViewVisible(notEmpty)

            if (notEmpty) {
                u.secondTitle.text = team?.name
                Glide.with(itemView.context).load(team?.icon).into(u.icon)
            }

            // When photo is null, the bundled user drawable is loaded instead.
            Glide.with(itemView.context)
                .load(item.photo ?: ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.user, null))
                .into(u.avatarImage)
        }

    }

    /**
     * The row tap and the select button build the same TournamentTeam from the response at this
     * position but go to different callbacks.
     */
    inner class SelectTeamVH(private val u: SelectTeamBinding) : TeamViewHolder(u.root) {

        init {
            itemView.setSafeOnClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setSafeOnClickListener
                val tournamentTeamResponse = teams[position]
                val model = TournamentTeam(
                    id = tournamentTeamResponse.id,
                    name = tournamentTeamResponse.name,
                    teamSize = teamSize
                )
                onItemClick.invoke(model)
            }

            // Same position guard as the row tap, so a tap during a list change does nothing.
            u.selectButton.setSafeOnClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setSafeOnClickListener
                val tournamentTeamResponse = teams[position]
                val model = TournamentTeam(
                    id = tournamentTeamResponse.id,
                    name = tournamentTeamResponse.name,
                    teamSize = teamSize
                )
                onSelectTeam.invoke(model)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(item: TournamentTeamItem) {
            // With teamSize still null and 3 members, the text is just "3".
            with(item as TournamentTeamItem.SelectTeamUiModel) {
                var movement = "$memberCount"

                this@TournamentTeamsAdapter.teamSize?.let { size ->
                    movement += "/$size"
                    // selectedMark marks a full team, where memberCount equals the size.
                    u.selectedMark.setViewVisible(size == memberCount)
                    // Select is offered only when the team still has room and the last submitted
                    // list has no selected team; with 3 of 5 members it shows, with 5 of 5 it does
                    // not.
                    u.selectButton.setViewVisible(size > memberCount && noTeamSelected)
                }

                u.nameText.text = this.name
                u.memberCountText.text = movement
            }

            // let runs even when league is null, and notEmpty decides what shows.
            item.league.let { team ->
                val notEmpty = team != null
                u.leagueName.setViewVisible(notEmpty)
                u.leagueIcon.setViewVisible(notEmpty)

                if (notEmpty) {
                    u.leagueName.text = team?.name
                    Glide.with(itemView.context).load(team?.icon).into(u.leagueIcon)
                }
            }

            // The avatar uses the same photo fallback as the change row.
            Glide.with(itemView.context)
                .load(item.photo ?: ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.user, null))
                .into(u.avatarImage)
        }
    }
}
