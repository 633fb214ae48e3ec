/*
 * Shows one tournament's details, loaded by the id in the fragment arguments, and handles the
 * user's registration for it. onViewReady starts the tournament and profile loads, resets the
 * shared registration model and attaches click-handler objects that each receive this fragment.
 * initObservers sends view-model LiveData to handler objects that call back into the public
 * helpers here, such as setLayoutVisibility, startTimer and updateParticipationViews. Both
 * registerViewModel and sharedViewModel are scoped to the host activity, so navigation and reload
 * requests can come from other screens.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import android.view.ViewTreeObserver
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
    override val viewBinding: FragmentTournamentDescriptionBinding get() = binding

    /**
     * -1 means the status is not known yet; it is overwritten by the details observer
     * (TournamentDescriptionDetailsObserver).
     */
    var status: Int = -1

    var selectedPosition = -1

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * see the same instance and can trigger navigation or a reload of this screen.
     */
    val registerViewModel: TournamentRegisterVM by sharedViewModel()

    val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()

    override fun onViewReady() {
        // Bundle.getInt returns 0 for a missing key, so arguments without TOURNAMENT_ID load
        // tournament 0. With no arguments at all, no tournament load starts, but the profile load
        // below still does.
        arguments?.let {
            val id = it.getInt(TOURNAMENT_ID)
            viewModel.getTournament(id)
        }
        viewModel.getProfile()

        // The activity-scoped model outlives this fragment, so it is reset each time the view is
        // created.
        registerViewModel.resetRegisterModel()
        // On every layout pass of the root layout, this tells the activity that window focus was
        // lost.
        binding.rootConstrainLayout.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)


        with(binding) {
            participateButton.setSafeOnClickListener(TournamentDescriptionRegisterClick(this@TournamentDescriptionFragment))
            participateBtn.setSafeOnClickListener(TournamentDescriptionParticipateClick(this@TournamentDescriptionFragment))
            ivBackButton.setSafeOnClickListener(TournamentDescriptionBackClick(this@TournamentDescriptionFragment))
            rulesButton.setSafeOnClickListener(TournamentDescriptionRulesClick(this@TournamentDescriptionFragment))
            tvChange.setSafeOnClickListener(TournamentDescriptionChangeVariantClick(this@TournamentDescriptionFragment))
            teamLayout.changeTeamButton.setSafeOnClickListener(TournamentDescriptionChangeTeamClick(this@TournamentDescriptionFragment))
            teamLayout.chatButton.setSafeOnClickListener(TournamentDescriptionChatClick(this@TournamentDescriptionFragment))
            teamLayout.membersList.adapter = teamMembersAdapter
        }
    }

    override fun initObservers() {
        super.initObservers()
        with(registerViewModel) {
            navigateTournamentIdLiveData.observeNonNull(viewLifecycleOwner, TournamentIdObserver(this@TournamentDescriptionFragment))
            // Reloads the same tournament id from the arguments, so a reload requested elsewhere
            // refreshes this screen in place.
            restartDescriptionFragmentLivedata.observeNonNull(viewLifecycleOwner) { arguments?.let { viewModel.getTournament(it.getInt(TOURNAMENT_ID)) } }
        }
        with(viewModel) {
            tournamentDetailsResponseLiveData.observeNonNull(viewLifecycleOwner) {
                // The views are made visible before the details handler runs, so it works on views
                // that are already shown.
                setLayoutVisibility(true)
                setContentVisible(true)
                TournamentDescriptionDetailsObserver(this@TournamentDescriptionFragment)(it)
            }
            // These two use plain observe rather than observeNonNull, so null values also reach
            // their handlers.
            error.observe(viewLifecycleOwner, FunctionObserver(TournamentDescriptionErrorObserver(this@TournamentDescriptionFragment)))
            errorMessageLiveData.observeNonNull(viewLifecycleOwner, TournamentDescriptionErrorMessageObserver(this@TournamentDescriptionFragment))
            countdownSecondsLiveData.observeNonNull(viewLifecycleOwner, TimeLeftObserver(this@TournamentDescriptionFragment))
            teamMembersResponseLiveData.observe(viewLifecycleOwner, FunctionObserver(TournamentDescriptionTeamMembersObserver(this@TournamentDescriptionFragment)))
            showErrorDialogLivedata.observeNonNull(viewLifecycleOwner) {
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.belvoviaHelp))
                    .setMessage(getString(R.string.chat_is_available))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
            canRegisterLiveData.observeNonNull(viewLifecycleOwner, TournamentDescriptionTariffObserver(this@TournamentDescriptionFragment))
        }
    }

    fun setLayoutVisibility(visible: Boolean) {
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
        // The check compares exact milliseconds, so only a date equal to the current millisecond
        // is skipped. Any other date, past or future, goes to the view model.
        if (date.millis == DateTime().millis) return
        viewModel.startTimer(date)
    }

    fun setContentVisible(isVisible: Boolean) {
        binding.teamLayout.apply {
            root.setViewVisible(isVisible)
            // The shimmer is hidden whichever way isVisible goes.
            shimmerLayout.hide()
        }
    }

    fun updateParticipationViews(data: TournamentDetailsResponse) {
        // This method only shows views and never hides them.
        binding.tvChange.show()
        // A null deadline becomes 0L, and the current time is always later than that. In that case
        // only the status decides. A future deadline shows tournamentMatch whatever the status.
        if (DateTime().millis < (data.changeParticipationTypeUntil?.millis
                ?: 0L) || status != TournamentStatus.FINISHED_SUMMED_UP.status
        ) {
            binding.tournamentMatch.show()
        }
    }

    val teamMembersAdapter by lazy {
        // Created once per fragment instance and attached again to each new view in onViewReady.
        TournamentTeamMembersAdapter(TeamMemberClickListener(this))
    }

    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // activity is null once the fragment is detached, and then the call is skipped.
        activity?.onWindowFocusChanged(false)
    }

    override fun onDestroyView() {
        // The view has left the window by now, so the listener is removed from the window's observer.
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        // The lazy adapter lives as long as the fragment, so it is removed from the list before
        // the view goes away.
        binding.teamLayout.membersList.adapter = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Bundle key read in onViewReady and again on each reload request.
         */
        const val TOURNAMENT_ID = "tournament_id"
    }
}
