/*
 * Shows one team's details and member list, and lets the user go back, invite members or edit the
 * team. onCreate copies the selected team and a fallback id from the fragment arguments into the
 * screen's view model. onViewReady then requests the team details using both values, and
 * initObservers draws each non-null result: team and league info, member count, photos, and the
 * members with the captain flagged. The edit button appears only when the local user id matches
 * the captain's id.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free.teamMembers

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentTeamMembersBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.details.registration.free.data.TournamentTeam
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.extensions.setViewVisible
import com.belvovia.core.extensions.show
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TournamentTeamMembersFragment : BaseFragment(R.layout.fragment_team_members) {

    override val viewModel by viewModel<TournamentTeamMembersVM>()
    override val binding by viewBinding(FragmentTeamMembersBinding::bind)

    /**
     * Scoped to the host activity, so it is shared with other fragments there; its tournament
     * details id takes priority over the id from the arguments.
     */
    private val registerViewModel by sharedViewModel<TournamentRegisterVM>()

    private val teamMembersAdapter by lazy { TournamentTeamMembersAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and up the typed getParcelable is used; older versions use the untyped call
        // with a safe cast, so a value of another type becomes null instead of throwing.
        viewModel.selectedTeam = arguments?.let {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> it.getParcelable(
                    "tournament_team", TournamentTeam::class.java
                )

                else -> it.getParcelable<Parcelable>("tournament_team") as? TournamentTeam
            }
        }
        // A missing arguments bundle or a missing key both give 0.
        viewModel.teamId = arguments?.getInt("tournament_id", 0) ?: 0
    }

    override fun onViewReady() {
        // For example, with no tournament details loaded and "tournament_id" set to 7, the request
        // uses 7.
        val teamId = registerViewModel.tournamentDetails?.id ?: viewModel.teamId
        viewModel.getTournamentTeamDetails(viewModel.selectedTeam?.id.intOrZero(), teamId)
        binding.apply {
            backButton.setSafeOnClickListener {
                findNavController().popBackStack()
            }
            inviteButton.setSafeOnClickListener {
                // Forwards this fragment's own arguments unchanged, so the invite screen gets the
                // same "tournament_team" and "tournament_id" entries.
                findNavController().navigate(
                    R.id.actionMembersFragmentToSearchTeamMemberFragment,
                    arguments
                )
            }
            editButton.setSafeOnClickListener {
                findNavController().navigate(
                    R.id.actionTeamManagementFragmentToTournamentTeamRegister,
                    Bundle().apply {
                        // Marks the register screen as editing and hands it the currently selected
                        // team.
                        putBoolean("is_editing", true)
                        putParcelable("captain_team", viewModel.selectedTeam)
                    }
                )
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Null emissions are skipped, so the content layout stays in its prior state until details
        // arrive.
        viewModel._teamDetails.observe(viewLifecycleOwner) { teamDetails ->
            teamDetails?.let {
                binding.apply {
                    contentLayout.show()
                    val isTeamHaveLeague = !viewModel.selectedTeam?.leagueName.isNullOrEmpty()
                    leagueNameText.setViewVisible(isTeamHaveLeague)
                    val isLeaguePhotoNotEmpty = !viewModel.selectedTeam?.leaguePhoto.isNullOrEmpty()
                    leaguePhotoImage.setViewVisible(isLeaguePhotoNotEmpty)
                    val captainId = teamDetails.captain?.id
                    val localUserId = viewModel.localUserId
                    // A null local user id or a null captain leaves edit hidden.
                    val isEditPermissionGranted =
                        localUserId != null && captainId == localUserId.toInt()
                    editButton.setViewVisible(isEditPermissionGranted)
                    teamNameText.text = teamDetails.name
                    leagueNameText.text = viewModel.selectedTeam?.leagueName
                    // The count is hidden when the team size is unknown
                    membersCountText.text =
                        StringBuilder()
                            .append(teamDetails.members.size)
                            .append('/')
                            .append(viewModel.selectedTeam?.teamSize ?: membersCountText.hide())
                            .toString()
                    context?.let {
                        // Both loads are skipped when the fragment has no context; the team photo
                        // falls back to a placeholder, while the league photo has no fallback but
                        // its view is already hidden when the URL is null or empty.
                        Glide.with(it)
                            .load(teamDetails.photo)
                            .error(R.drawable.group_photo_placeholder)
                            .into(teamPhotoImage)
                        Glide.with(it)
                            .load(viewModel.selectedTeam?.leaguePhoto)
                            .into(leaguePhotoImage)
                    }
                    // Sets the captain flag on the matching member objects in place before
                    // mapping, so convertToTeamMemberUiModel sees it; flags are only ever set to
                    // true here, never cleared.
                    teamMembersAdapter.submitList(teamDetails.members.apply {
                        for (member in this) {
                            if (teamDetails.captain?.id == member.id) {
                                member.captain = true
                            }
                        }
                    }.map {
                        it.convertToTeamMemberUiModel()
                    })
                    // The same lazily created adapter is reattached on every emission.
                    membersRecycler.adapter = teamMembersAdapter
                }
            }
        }
    }
}
