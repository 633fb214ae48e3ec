/*
 * Collects a team name, an optional logo image and a league, then either passes the new team into
 * a registration flow or asks its view model to add or edit the team. Flags read from the
 * arguments in onCreate decide how onViewReady sets up the league picker and the edit-mode labels,
 * and which path the save button takes. The shared TournamentRegisterVM supplies leagues and
 * tournament details and receives the team chosen during registration. A true value on
 * navigateBackLiveData closes the screen.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentAddTeamBinding
import app.filter.model.LeagueFilterItem
import com.belvovia.belvovia.data.network.model.response.CreateTeam
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.details.registration.free.data.TournamentTeam
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.setViewVisible
import com.belvovia.core.extensions.showKeyboard
import com.belvovia.core.extensions.show
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class AddTeamFragment : BaseFragment(R.layout.fragment_add_team) {

    override val binding by viewBinding(FragmentAddTeamBinding::bind)
    override val viewModel: AddTeamVM by viewModel()
    private val registerVM by sharedViewModel<TournamentRegisterVM>()

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val mediaPickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), MediaPickResultCallback(this))

    override val viewBinding: FragmentAddTeamBinding get() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.isFromRegister = arguments?.getBoolean(ARG_IS_FROM_REGISTER).booleanOrFalse()
        viewModel.createTeamInRegistration = arguments?.getBoolean(ARG_CREATE_TEAM_IN_REGISTRATION).booleanOrFalse()
        // isEditing falls back to false only when the fragment has no arguments, since getBoolean
        // already returns false for a missing key.
        viewModel.isEditing = arguments?.getBoolean(ARG_IS_EDITING)
            ?: false
        viewModel.captainTeam = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleCompat.getParcelable(args, ARG_CAPTAIN_TEAM, TournamentTeam::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>(ARG_CAPTAIN_TEAM) as? TournamentTeam
            }
        }
    }

    override fun onViewReady() {
        // The leagues are read again from the shared view model each time the view is ready,
        // replacing any earlier list.
        viewModel.leagues = registerVM.getFilteredLeagues()
        binding.btnAddPhoto.setSafeOnClickListener {
            mediaPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        binding.ivBack.setSafeOnClickListener { findNavController().popBackStack() }
        binding.btnSave.setSafeOnClickListener {
            if (viewModel.isEditing) editTeam() else addTeam()
        }
        binding.tvLeague.setSafeOnClickListener {
            // The tap does nothing while leagueItems is null, and only the league block below
            // assigns it on this screen.
            activity?.supportFragmentManager?.let { manager ->
                viewModel.leagueItems?.let { items ->
                    LeaguesBottomSheet(items, onLeagueSelected).show(manager, LeaguesBottomSheet.TAG)
                }
            }
        }
        binding.etTeamName.setOnEditorActionListener(AddTeamEditorActionListener(this, 0))
        binding.etTeamName.addTextChangedListener(TeamNameTextWatcher(this, binding))

        if (!viewModel.isEditing && viewModel.leagues?.isNotEmpty().booleanOrFalse()) {
            viewModel.leagues?.let { leagues ->
                viewModel.leagueItems = TournamentRegisterVM.toLeagueItems(viewModel.selectedLeagueId, leagues)
                binding.apply {
                    // These visibility checks are always true here, because the outer condition
                    // already requires a non-empty list.
                    tvLeagueTitle.setViewVisible(leagues.isNotEmpty())
                    tvLeague.setViewVisible(leagues.isNotEmpty())
                    leagueDivider.setViewVisible(leagues.isNotEmpty())
                    // The first league is the default, so saving without opening the picker sends
                    // leagues[0].id.
                    viewModel.selectedLeagueId = leagues[0].id
                    // With exactly one league the choice is fixed. The label changes, the arrow
                    // drawables are cleared and the view is disabled so the picker cannot open.
                    if (leagues.size == 1) {
                        tvLeagueTitle.text = getString(R.string.college_label)
                        tvLeague.text = leagues[0].name
                        tvLeague.setCompoundDrawables(null, null, null, null)
                        tvLeague.isEnabled = false
                    }
                }
            }
        }
        if (viewModel.isEditing) {
            binding.apply {
                tvTitle.text = getString(R.string.team_logo)
                tvTeamLabel.text = getString(R.string.team_name)
                btnAddPhoto.text = getString(R.string.add)
                btnSave.setText(R.string.save)
                // The name is prefilled and focused only when the captain team has a non-empty
                // name.
                if (viewModel.captainTeam?.name?.isNotEmpty().booleanOrFalse()) {
                    etTeamName.setText(viewModel.captainTeam?.name)
                    etTeamName.requestFocus()
                    activity?.showKeyboard()
                }
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        with(viewModel) {
            navigateBackLiveData.observe(viewLifecycleOwner, NonNullObserver { navigateBack ->
                if (navigateBack == true) {
                    findNavController().popBackStack()
                }
            })
        }
    }

    // Shows the chosen league and marks it as the only selected item
    private val onLeagueSelected: (LeagueFilterItem) -> Unit = { leagueItem: LeagueFilterItem ->
        binding.tvLeagueTitle.show()
        binding.tvLeagueTitle.text = getString(R.string.college)
        binding.tvLeague.text = leagueItem.name
        viewModel.selectedLeagueId = leagueItem.leagueId
        viewModel.leagueItems?.forEach {
            // The flag is recomputed on every item. Picking league 5 marks only items with
            // leagueId 5 and clears the earlier selection.
            it.isSelected = it.leagueId == viewModel.selectedLeagueId
        }
    }

    fun addTeam() {
        val teamName = binding.etTeamName.text.toString()
        // An empty name shows a toast and stops before any navigation or view-model call.
        if (teamName.isEmpty()) {
            Toast.makeText(
                context,
                getString(R.string.you_must_write_team_name), Toast.LENGTH_SHORT
            ).show()
            return
        }
        // isFromRegister wins over createTeamInRegistration when both are set.
        if (viewModel.isFromRegister) {
            // Only the name goes into the shared view model. The photo id and the new-team flag
            // travel in the navigation bundle.
            registerVM.selectedTeam = TournamentTeam(name = teamName)
            val bundle = Bundle().apply {
                putString(PARAM_TEAM_PHOTO, viewModel.photoId)
                putBoolean(PARAM_IS_NEW_TEAM, true)
            }
            findNavController().navigate(R.id.action_addTeamFragment_to_addPlayersFragment2, bundle)
        } else if (viewModel.createTeamInRegistration) {
            registerVM.selectedTeam = TournamentTeam(name = teamName)
            // On this path the league and photo are stored on the shared view model instead of in
            // the bundle.
            registerVM.createTeam = CreateTeam(teamName, viewModel.selectedLeagueId, viewModel.photoId)
            findNavController().navigate(R.id.action_addTeamFragment_to_registrationAddPlayersFragment, Bundle())
        } else {
            // When the tournament details or their id are null, nothing happens and no message is
            // shown.
            registerVM.tournamentDetails?.id?.toInt()?.let { tournamentId ->
                viewModel.addTeam(viewModel.photoId, teamName, tournamentId)
            }
        }
    }

    fun editTeam() {
        registerVM.tournamentDetails?.id?.toInt()?.let { tournamentId ->
            viewModel.editTeam(
                viewModel.photoId, binding.etTeamName.text.toString(), tournamentId,
                teamId = viewModel.captainTeam?.id ?: 0
            )
        }
    }

    /**
     * The ARG_ keys are read in onCreate. The PARAM_ keys are written into the bundle passed to
     * the add-players screen.
     */
    companion object {
        const val ARG_IS_FROM_REGISTER = "is_from_register"
        const val ARG_CREATE_TEAM_IN_REGISTRATION = "create_team_in_registration"
        const val ARG_IS_EDITING = "is_editing"
        const val ARG_CAPTAIN_TEAM = "captain_team"
        const val PARAM_TEAM_PHOTO = "team_photo"
        const val PARAM_IS_NEW_TEAM = "is_new_team"
    }
}
