/*
 * Checks a typed access code for a free tournament and then moves the registration on, either by
 * registering at once or by opening the data-entry screen. The code goes through this fragment's
 * own view model. Its loading state, tournament response and register response come back through
 * LiveData observers. State shared with the rest of the registration flow lives in
 * TournamentRegisterVM: the saved code, name, tournament details, the isRegistering flag and the
 * dismiss and restart LiveData. The submit handler must set name before checkCode, because the
 * SUCCESS observer reads it to build the register request.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import android.view.inputmethod.EditorInfo
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.LoadingState
import com.belvovia.belvovia.data.network.model.request.RegisterTournamentRequest
import com.belvovia.belvovia.databinding.FragmentTournamentEnterCodeBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.TournamentRegistrationBottomSheetFragment
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.focusClearAndHideKeyboard
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.extensions.observeNonNull
import com.belvovia.core.extensions.show
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TournamentEnterCodeFragment : BaseFragment(R.layout.fragment_tournament_enter_code) {

    override val binding: FragmentTournamentEnterCodeBinding by viewBinding(
        FragmentTournamentEnterCodeBinding::bind
    )

    override val viewModel: TournamentEnterCodeVM by viewModel()

    private val enterDataViewModel: TournamentEnterDataVM by sharedViewModel()

    val tournamentRegisterViewModel: TournamentRegisterVM by sharedViewModel()

    /**
     * Makes sure SUCCESS starts the next step only once per submit. LiveData hands its last value
     * again to an observer on a recreated view, and without this flag that would re-register or
     * navigate again. Each submit resets it.
     */
    private var successHandled = false

    override fun onViewReady() {
        binding.codeInput.apply {
            val editText = this
            // A code that came with a tournament link is filled in.
            setText(tournamentRegisterViewModel.savedAccessCode)
            addTextChangedListener(EnterCodeTextWatcher(this@TournamentEnterCodeFragment))
            // Done, Next and Go each clear focus, hide the keyboard and consume the event. Any
            // other action returns false so the system handles it.
            setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener when (actionId) {
                    EditorInfo.IME_ACTION_DONE,
                    EditorInfo.IME_ACTION_NEXT,
                    EditorInfo.IME_ACTION_GO -> {
                        editText.focusClearAndHideKeyboard()
                        true
                    }

                    else -> false
                }
            }
        }

        binding.submitButton.setSafeOnClickListener {
            val code = binding.codeInput.text.toString()
            // The code is kept as name, which the SUCCESS branch later sends in
            // RegisterTournamentRequest.
            tournamentRegisterViewModel.name = code
            successHandled = false
            viewModel.checkCode(code, tournamentRegisterViewModel.tournamentDetails?.id)
            // Clearing the flag here means the ERROR forcing in onViewReady does not apply after a
            // submit.
            tournamentRegisterViewModel.isRegistering = false
        }

        binding.dismissButton.setSafeOnClickListener {
            // The dismissal goes through the shared LiveData, so whatever observes it closes the
            // sheet.
            tournamentRegisterViewModel.dismissBottomSheetLiveData.value = true
        }

        // If the shared flag is still set when the view is ready, the state is forced to ERROR,
        // which shows the info banner.
        if (tournamentRegisterViewModel.isRegistering) {
            viewModel.state.value = LoadingState.ERROR
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.apply {
            fetchTournamentResponse.observeNonNull(viewLifecycleOwner) { response ->
                //cache the details of tournament for further use
                if (tournamentRegisterViewModel.tournamentDetails == null) {
                    tournamentRegisterViewModel.tournamentDetails = response
                }
            }
            state.observeNonNull(viewLifecycleOwner) {
                when(it) {
                    LoadingState.SUCCESS -> if (!successHandled) {
                        successHandled = true
                        tournamentRegisterViewModel.apply {
                            //starts with the next step of the registration process
                            if (tournamentDetails?.fields.isNullOrEmpty()) {
                                viewModel.registerTournament(RegisterTournamentRequest("free", name), tournamentDetails?.id.intOrZero())
                            } else {
                                // The selected city is cleared first so the data screen does not
                                // show one picked earlier.
                                enterDataViewModel.selectedCityLiveData.value = null
                                findNavController().navigate(
                                    ActionOnlyNavDirections(R.id.tournament_enter_data_dest)
                                )
                            }
                        }
                    }
                    LoadingState.ERROR -> {
                        binding.infoBanner.show()
                    }
                    else -> { /* do nothing */ }
                }
            }
            // The bottom sheet is reached two parents up: the NavHostFragment, then its parent.
            // Safe calls make a null parent a no-op, and a false result is ignored.
            registerTournamentResponse.observeNonNull(viewLifecycleOwner) { isSuccess ->
                (parentFragment as NavHostFragment?)?.parentFragment.let { navHostFragment ->
                    (navHostFragment as TournamentRegistrationBottomSheetFragment?).let { bottomSheet ->
                        if (isSuccess) {
                            bottomSheet?.showSuccessAndDismiss()
                            // After a success, this tells the description fragment to restart.
                            tournamentRegisterViewModel.restartDescriptionFragmentLivedata.value = Unit
                        }
                    }
                }
            }
        }
    }

}
