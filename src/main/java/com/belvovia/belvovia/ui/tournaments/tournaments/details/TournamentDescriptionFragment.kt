package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsResponse
import com.belvovia.belvovia.databinding.FragmentTournamentDescriptionBinding
import com.belvovia.belvovia.domain.model.TournamentStatus
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.tournaments.details.registration.free.teamMembers.TournamentTeamMembersAdapter
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.observeNonNull
import com.belvovia.core.extensions.setViewVisible
import com.belvovia.core.extensions.show
import by.kirich1409.viewbindingdelegate.viewBinding
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TournamentDescriptionFragment : BaseFragment(R.layout.fragment_tournament_description) {

    override val viewModel: TournamentDescriptionViewModel by viewModel()

    override val binding: FragmentTournamentDescriptionBinding by viewBinding(FragmentTournamentDescriptionBinding::bind)

    /**
     * -1 means the status is not known yet; it is overwritten by the status observer and on
     * clicks.
     */
    var status: Int = -1

    var selectedPosition = -1

    val registerViewModel: TournamentRegisterVM by sharedViewModel()

    val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()

    override fun onViewReady() {
        // Without arguments no tournament is requested; a missing key reads as id 0.
        arguments?.let {
            val id = it.getInt(TOURNAMENT_ID)
            viewModel.getTournament(id)
        }
        viewModel.getProfile()

        // The register model is shared across screens, so state left from an earlier tournament is
        // cleared first.
        registerViewModel.resetRegisterModel()
        // Runs on every layout pass of the root, not just the first.
        binding.rootConstrainLayout.viewTreeObserver.addOnGlobalLayoutListener {
            activity?.onWindowFocusChanged(false)
        }


        with(binding) {
            btnJoin.setSafeOnClickListener {
                // Takes the latest status at click time, -1 if none has arrived yet, and publishes
                // it for other screens before the registration check.
                status = viewModel.status.value ?: -1
                sharedViewModel.currentTournamentStatus = status
                viewModel.checkCanRegister()
            }
            ivPaymentInformation.setSafeOnClickListener {
                val pickModel = PickModel(
                    getString(R.string.tournamentPricesJoin),
                    viewModel.tournamentDetails?.prices,
                    viewModel.tournamentDetails,
                    true
                )
                viewModel.startPick(pickModel, PickTypes.TOURNAMENT_DETAILS)
            }
            ivBackButton.setSafeOnClickListener {
                requireActivity().onBackPressed()
            }
            layoutQRCode.llLeadersboard.setSafeOnClickListener {
                findNavController().navigate(
                    TournamentDescriptionFragmentDirections.actionTournamentDescriptionFragmentToLeaderboardFragment(
                        viewModel.tournamentId!!,
                        ""
                    )
                )
            }
            rvTournamentLeaders.setSafeOnClickListener {
                findNavController().navigate(
                    TournamentDescriptionFragmentDirections.actionTournamentDescriptionFragmentToLeaderboardFragment(
                        viewModel.tournamentId!!,
                        ""
                    )
                )
            }
            tournamentMatch.setSafeOnClickListener {
                status = viewModel.status.value ?: -1
                moveTo(
                    TournamentDescriptionFragmentDirections.actionTournamentDescriptionFragmentToTournamentMatchesFragment(
                        viewModel.tournamentId!!,
                        status
                    )
                )
            }
            binding.layoutQRCode.btnQr.setSafeOnClickListener {
                findNavController().navigate(
                    TournamentDescriptionFragmentDirections.actionTournamentDescriptionFragmentToQrCodeDialogFragment(
                        viewModel.tournamentId ?: 0,
                        viewModel.name
                    )
                )
            }
            layoutQRCode.rvTeamMembers.adapter = teamMembersAdapter
        }
    }

    override fun initObservers() {
        super.initObservers()
        with(registerViewModel) {
            registerToMatchDialogEvent.observeNonNull(viewLifecycleOwner) {
                // Navigation waits until the view is resumed, so an event arriving while paused
                // opens the dialog on return.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    // Navigates only when the graph has the tournamentInfo destination; otherwise
                    // the event is dropped.
                    findNavController().findDestination(R.id.tournamentInfo)?.let {
                        moveTo(
                            TournamentDescriptionFragmentDirections.actionGlobalTournamentRegisterDialogFragment(
                                registerViewModel.tournamentDetails?.id!!,
                                registerViewModel.tournamentDetails?.info
                            )
                        )
                    }
                }
            }
            cancellationEvent.observeNonNull(viewLifecycleOwner) { individual ->
                if (individual == true) {
                    findNavController().findDestination(R.id.tournamentInfo)?.let {
                        moveTo(
                            TournamentDescriptionFragmentDirections
                                .actionTournamentDescriptionFragmentToCancelIndividualRegistrationVM()
                        )
                    }
                }
            }
        }
        with(viewModel) {
            status.observeNonNull(viewLifecycleOwner) { this@TournamentDescriptionFragment.status = it }
            tournamentDetailsLiveData.observeNonNull(viewLifecycleOwner) {
                // Details arriving reveal the sections and replace the shimmer placeholder.
                setLayoutVisibility(true)
                setContentVisible(true)

            }
            errorMessage.observeNonNull(viewLifecycleOwner) { showSnackBar(it) }
            teamMembersResponseLiveData.observeNonNull(viewLifecycleOwner) {
                teamMembersAdapter.submitList(it.members.map { member -> member.convertToTeamMemberUiModel() })
            }
            showErrorDialogLivedata.observeNonNull(viewLifecycleOwner) {
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.belvoviaHelp))
                    .setMessage(getString(R.string.chat_is_available))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
            canRegisterLiveData.observeNonNull(viewLifecycleOwner) {
                if (it) {
                    val types = viewModel.getTypes()
                    val pickModel = PickModel(
                        getString(R.string.tournamentPricesJoin),
                        types,
                        types.getOrNull(0)
                    )
                    viewModel.startPick(pickModel, PickTypes.SELECT_PARTICIPATION_TYPE)
                }
            }
        }
    }

    private fun setLayoutVisibility(visible: Boolean) {
        binding.apply {
            if (visible) {
                rvTournamentLeaders.show()
                rlPayment.show()
                layout.show()
            } else {
                rvTournamentLeaders.hide()
                rlPayment.hide()
                layout.hide()
            }
        }
    }

    fun startTimer(date: DateTime) {
        // Skips only a date equal to the current instant to the millisecond; past and future dates
        // both start the timer.
        if (date.millis == DateTime().millis) return
        viewModel.startTimer(date)
    }

    fun setContentVisible(isVisible: Boolean) {
        binding.layoutQRCode.apply {
            root.setViewVisible(isVisible)
            shimmerLayout.hide()
        }
    }

    fun updateParticipationViews(data: TournamentDetailsResponse) {
        binding.tvChange.show()
        // Matches stay visible while the participation-type deadline is still ahead, or whenever
        // the status is not FINISHED_SUMMED_UP. A null deadline counts as 0, which is always past,
        // so then only the status decides.
        if (DateTime().millis < (data.changeParticipationTypeUntil?.millis
                ?: 0L) || status != TournamentStatus.FINISHED_SUMMED_UP.status
        ) {
            binding.tournamentMatch.show()
        }
    }

    /**
     * Created on first use and kept by the fragment, so a recreated view reuses the same adapter.
     */
    val teamMembersAdapter by lazy {
        TournamentTeamMembersAdapter {
            moveTo(TournamentDescriptionFragmentDirections.actionGlobalTermsOfUseFragment())
        }
    }

    companion object {
        const val TOURNAMENT_ID = "tournament_id"
    }
}
