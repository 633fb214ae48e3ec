/*
 * Shows the teams of one tournament for the selected league, lets the user pick, change or open a
 * team, filter the list by name and go to team creation. The shared TournamentRegisterVM supplies
 * the tournament details and leagues, and TournamentTeamsVM loads the teams and holds this
 * screen's flags and league choice. onViewReady picks a league and requests its teams. The
 * teamsFlow collector marks the local user's team, copies the result into the local teams list and
 * hands it to the adapter. The selection callbacks and the search field then work on that same
 * list. onCreate copies two launch arguments into the view model before the fragment has a view.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.TournamentTeamResponse
import com.belvovia.belvovia.databinding.FragmentTournamentTeamsBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.details.registration.free.data.TournamentTeam
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.collectLatestFlow
import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.orFalse
import com.belvovia.core.extensions.show
import app.filter.model.LeagueFilterItem
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TournamentTeamsFragment : BaseFragment(R.layout.fragment_tournament_teams) {

    override val binding by viewBinding(FragmentTournamentTeamsBinding::bind)
    /**
     * Worked out once, on first use, so later changes to the tournament details don't reach it; it
     * is null if the details were missing then.
     */
    private val teamSize by lazy {
        registerViewModel.tournamentDetails?.teamSize
    }
    /**
     * Local copy of the last non-empty team list; selection flags are changed in place here and
     * the search filters from it.
     */
    private val teams = arrayListOf<TournamentTeamResponse>()
    private val teamsViewModel by viewModel<TournamentTeamsVM>()
    private val registerViewModel by sharedViewModel<TournamentRegisterVM>()

    /**
     * Already registered: sends changeTeam and updates the cached member's teamId, but only when
     * both ids convert to Int. Otherwise it opens team details by one of two routes.
     */
    private val onSelectTeam: (TournamentTeam) -> Unit = { team ->
        registerViewModel.selectedTeam = team
        if (registerViewModel.tournamentDetails?.isParticipatedBy == true) {
            // Already registered: move the member to the chosen team
            registerViewModel.tournamentDetails?.id?.toInt()?.let { tournamentId ->
                team.id?.toInt()?.let { teamId ->
                    teamsViewModel.changeTeam(
                        tournamentId = tournamentId,
                        teamId = teamId
                    )

                    registerViewModel.tournamentDetails?.member?.let { member ->
                        member.teamId = teamId
                    }
                }
            }
        } else {
            // isLoading holds the KEY_IS_FROM_REGISTER_DATA argument read in onCreate, so it
            // chooses the registration route here.
            if (teamsViewModel.isLoading) {
                findNavController().navigate(R.id.action_tournamentTeamsFragment_to_teamDetailsFragmentRegistration)
            } else {
                findNavController().navigate(R.id.action_registerTournamentFragment_to_team_details_screen)
            }
        }
    }

    /**
     * Clears every selection flag and redraws the full list with noTeamSelected set, so the
     * adapter shows no chosen team.
     */
    private val onChangeTeam: () -> Unit = {
        teamsAdapter.noTeamSelected = true

        teams.forEach {
            if (it.isSelected) it.isSelected = false
        }

        teamsAdapter.submitTeams(teams, teamSize, teamsViewModel.findSelectedTeam())
    }

    /**
     * Stores the chosen league, rebuilds the filter label and reloads teams for that league; the
     * list redraws when teamsFlow emits.
     */
    private val onLeagueSelect: (item: LeagueFilterItem) -> Unit = { item ->
        teamsViewModel.selectedTeamId = item.leagueId
        teamsViewModel.teams?.forEach { filterList ->
            filterList.isSelected = filterList.leagueId == teamsViewModel.selectedTeamId
        }
        updateLeagueLabel()
        val tournamentId = registerViewModel.tournamentDetails?.id?.toInt()

        val teamLeagueId = teamsViewModel.selectedTeamId

        teamsViewModel.getTournamentTeams(
            tournamentId = tournamentId,
            teamLeagueId = teamLeagueId
        )
    }

    /**
     * The detail screen gets the team as a Parcelable under the key "tournament_team".
     */
    private val onItemClick: (TournamentTeam) -> Unit = { team ->
            val bundle = Bundle().apply { putParcelable("tournament_team", team) }
            findNavController().navigate(R.id.action_tournamentTeamsFragment_to_teamDetailsFragment, bundle)
    }

    /**
     * Built on first use, so it binds the callback properties above, which are already set by
     * then.
     */
    private val teamsAdapter by lazy {
        TournamentTeamsAdapter(
            onSelectTeam = onSelectTeam,
            onChangeTeam = onChangeTeam,
            onItemClick = onItemClick
        )
    }

    override val viewBinding: FragmentTournamentTeamsBinding get() {
        return binding
    }

    override val viewModel: TournamentTeamsVM get() {
        return teamsViewModel
    }

    /**
     * With no leagues, selectedTeamId keeps whatever it held and the request goes out with that
     * value.
     */
    override fun onViewReady() {
        with(teamsViewModel) {
            val leagues = registerViewModel.getFilteredLeagues()
            if (leagues.isNotEmpty()) {
                // Preselect the league of the user's team, or the first league
                val userTeam = findTeamOfMember(tournamentDetailsResponse = registerViewModel.tournamentDetails)
                // If the user's team has leagueId 3 and no filtered league has id 3, firstOrNull
                // gives null and teams load with no league.
                selectedTeamId = if (userTeam != null) {
                    leagues.firstOrNull { it.id == userTeam.leagueId }?.id
                } else {
                    leagues[0].id
                }
            }

            // Null when the tournament details or their id are missing; the request is still sent.
            val tournamentId = registerViewModel.tournamentDetails?.id?.toInt()
            val teamLeagueId = selectedTeamId
            getTournamentTeams(
                tournamentId = tournamentId,
                teamLeagueId = teamLeagueId
            )
        }

        binding.teamsList.adapter = teamsAdapter
        // isSubmitting is later passed to the create-team screen under CREATE_TEAM; it is set only
        // when this screen was not opened to change team.
        if (registerViewModel.tournamentDetails?.allowTeamCreation == true) {
            if (!teamsViewModel.isRefreshing) {
                teamsViewModel.isSubmitting = true
            }
            with(binding) {
                createTeamBtn.show()
                clearSearch.show()
            }
        }
        updateLeagueLabel()
    }

    override fun initObservers() {
        super.initObservers()
        // A null emission leaves the progress indicator showing, as nothing has loaded yet.
        collectLatestFlow(teamsViewModel.teamsFlow) { teamList ->
            if (teamList != null) {
                binding.teamsProgress.hide()
                if (teamList.isNotEmpty()) {
                    // Mark the team the local user belongs to
                    teamList.forEach { team ->
                        team.membersSnippet.forEach { member ->
                            if (member.id == teamsViewModel.localUserId?.toInt()) {
                                team.isSelected = true
                                return@forEach
                            }
                        }
                    }

                    // The list is cleared and refilled, not replaced, because the callbacks and
                    // search read this same instance.
                    teams.clear()
                    teams.addAll(teamList)
                    teamsAdapter.submitTeams(
                        teams,
                        teamSize,
                        teamsViewModel.findSelectedTeam()
                    )
                    binding.noTeamsContainer.hide()
                    binding.teamsList.show()
                } else {
                    // Only an explicit false shows the message; a null flag, or true, leaves the
                    // container untouched.
                    if (registerViewModel.tournamentDetails?.allowTeamCreation == false) {
                        binding.noTeamsContainer.show()
                        val noTeamsText = getString(R.string.here_there_are_no_teams_yet)
                        val createTeamText = getString(R.string.create_new_team)
                        val fullString = "$noTeamsText $createTeamText"
                        val spannableString = SpannableString(fullString)
                        spannableString.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.white, null)),
                            0,
                            noTeamsText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        val clickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                onCreateTeam()
                            }
                        }
                        // The tail range starts at noTeamsText.length and so includes the joining space.
                        // For example, noTeamsText of length 10 and createTeamText of length 5 give 0..10 in white
                        // and 10..16 in primary colour and clickable.
                        spannableString.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.app_primary_color, null)),
                            noTeamsText.length,
                            fullString.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableString.setSpan(
                            clickableSpan,
                            noTeamsText.length,
                            fullString.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        binding.noTeamsWarningTV.text = spannableString
                        // ClickableSpan gets taps only when the TextView has a link movement
                        // method.
                        binding.noTeamsWarningTV.movementMethod = LinkMovementMethod.getInstance()
                    }

                    // An empty result always hides the list, whatever the message branch did.
                    binding.teamsList.hide()
                }
            }
        }

        // Moves the selection flag to the team whose id matches the emitted team, then redraws.
        collectLatestFlow(teamsViewModel.selectedTeam) { team ->
            if (team != null) {
                teams.forEach { cur ->
                    if (cur.isSelected) {
                        cur.isSelected = false
                    }
                    if (cur.id == team.id) {
                        cur.isSelected = true
                    }
                }

                teamsAdapter.noTeamSelected = false
                teamsAdapter.submitTeams(teams, teamSize, teamsViewModel.findSelectedTeam())
            }
        }
    }

    override fun initViews() {
        super.initViews()
        with(binding) {
            closeBTN.setSafeOnClickListener {
                // Goes back only when the user already has a team; the request to dismiss the
                // bottom sheet is posted either way.
                if (teamsViewModel.findTeamOfMember(registerViewModel.tournamentDetails) != null) {
                    findNavController().navigateUp()
                }
                registerViewModel.dismissBottomSheetLiveData.postValue(true)
            }

            createTeamBtn.setSafeOnClickListener {
                onCreateTeam()
            }

            backBTN.setSafeOnClickListener {
                findNavController().navigateUp()
            }

            // The league sheet opens only when there is an activity and updateLeagueLabel has
            // built the league items.
            filterBTN.setSafeOnClickListener {
                val fragmentManager = activity?.supportFragmentManager

                val teamsList = teamsViewModel.teams

                if (fragmentManager != null && teamsList != null) {
                    LeaguesBottomSheet(teamsList, onLeagueSelect)
                        .show(fragmentManager, LeaguesBottomSheet.TAG)
                }
            }

            // A blank query restores the full list and leaves noTeamSelected as it was.
            searchET.addTextChangedListener {
                if (it.isNullOrBlank()) {
                    teamsAdapter.submitTeams(teams, teamSize, teamsViewModel.findSelectedTeam())
                    return@addTextChangedListener
                }
                // Case-insensitive substring match on the name, so "ea" matches "Team A".
                val searchTeams = teams.filter { team ->
                    team.name.contains(it.toString(), ignoreCase = true)
                }
                teamsAdapter.submitTeams(ArrayList(searchTeams), teamSize, teamsViewModel.findSelectedTeam())
                // The whole list tells whether a team is chosen, also when the search hides it.
                teamsAdapter.noTeamSelected = teams.none { team -> team.isSelected }
            }
        }
    }

    /**
     * Rebuilds the league items from the filtered leagues and the current selection. No leagues
     * hide the filter and clear-search controls. Exactly one makes the filter a plain disabled
     * label, and two or more leave the button as it is.
     */
    private fun updateLeagueLabel() {
        val leagues = registerViewModel.getFilteredLeagues()
        teamsViewModel.teams = TournamentRegisterVM.toLeagueItems(
            teamsViewModel.selectedTeamId,
            leagues
        )
        teamsViewModel.teams?.let { list ->
            if (list.isEmpty()) {
                with(binding) {
                    filterBTN.hide()
                    clearSearch.hide()
                }
            } else if (list.size == 1) {
                binding.filterBTN.apply {
                    isEnabled = false
                    // With the icon removed, the button no longer looks like a drop-down when
                    // there is nothing to choose.
                    setCompoundDrawables(null, null, null, null)
                    text = getString(R.string.league_label) + " " + list[0].name
                }
            }
        }
    }

    /**
     * Passes both view model flags, so the create-team screen knows whether it came from
     * registration and what CREATE_TEAM holds.
     */
    private fun onCreateTeam() {
        val bundle = Bundle().apply {
            putBoolean(IS_FROM_REGISTER, teamsViewModel.isLoading)
            putBoolean(CREATE_TEAM, teamsViewModel.isSubmitting)
        }
        findNavController().navigate(R.id.action_tournamentTeamsFragment_to_createTeamFragment, bundle)
    }

    /**
     * Missing arguments or keys give false for both flags.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        teamsViewModel.isLoading = arguments?.getBoolean(KEY_IS_FROM_REGISTER_DATA, false).orFalse()
        teamsViewModel.isRefreshing = arguments?.getBoolean(KEY_IS_CHANGE_TEAM, false).orFalse()
    }


    /**
     * The private keys are written into the create-team bundle; the public ones are the arguments
     * this fragment reads at launch.
     */
    companion object {
        private const val IS_FROM_REGISTER = "is_from_register"
        private const val CREATE_TEAM = "create_team_in_registration"
        const val KEY_IS_FROM_REGISTER_DATA = "isFromRegistrationData"
        const val KEY_IS_CHANGE_TEAM = "isChangeTeam"
    }
}
