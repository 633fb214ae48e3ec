/*
 * Lets the user join a tournament by entering a registration code, or skip that step. The join
 * button, or the keyboard action, stores the code in the registration request shared with the
 * other registration screens. It then asks RegistrationTournamentViewModel to check the code. The
 * answer arrives through two LiveData values: an error flag that animates and marks the field, and
 * a tournament id that moves on to the next screen. Each value is reset after it is handled, so it
 * acts only once.
 */
package com.belvovia.belvovia.ui.registration.connect_tournament

import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentRegistrationTournamentBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.registration.RegistrationViewModel
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.EditorDoneListener
import com.belvovia.core.extensions.observeNonNull
import com.belvovia.core.extensions.playEntryAnimation
import com.belvovia.core.extensions.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegistrationTournamentFragment : BaseFragment(R.layout.fragment_registration_tournament) {

    override val binding by viewBinding(FragmentRegistrationTournamentBinding::bind)
    override val viewModel by viewModel<RegistrationTournamentViewModel>()
    /**
     * Scoped to the activity, so the request and cityId set here stay available to later
     * registration screens.
     */
    private val sharedViewModel by sharedViewModel<RegistrationViewModel>()

    override fun initViews() {
        initListeners()
        initEditTexts()
        initAutoFill()
    }

    private fun initEditTexts() = with(binding.connectTournamentCode) {
        inputField.hint = getString(R.string.registration_tournament_code_hint)
        inputEditText.addTextChangedListener(TournamentInputErrorClearingWatcher(this))
        inputEditText.setSingleLine()
        inputEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
        // The keyboard action submits the code like the join button
        inputEditText.setOnEditorActionListener(EditorDoneListener(inputEditText) {
            binding.connectTournamentJoinButton.performClick()
        })
    }

    private fun initListeners() = with(binding) {
        connectTournamentJoinButton.setSafeOnClickListener {
            val code = connectTournamentCode.inputEditText.text.toString()
            // copy replaces the shared request and keeps its other fields, so only
            // tournamentRegCode changes.
            sharedViewModel.registerTournamentRequest = sharedViewModel.registerTournamentRequest.copy(tournamentRegCode = code)
            viewModel.checkTournamentRegistrationCode(code)
        }
        // Skipping leads to a different destination than a successful code check, and it leaves
        // the request unchanged.
        registrationTournamentSkip.setSafeOnClickListener {
            findNavController().navigate(R.id.action_registrationTournamentFragment_to_dataFragment)
        }
    }

    override fun initObservers() {
        super.initObservers()
        with(viewModel) {
            codeErrorLiveData.observe(viewLifecycleOwner) {
                if (it) {
                    binding.connectTournamentCode.inputField.playEntryAnimation()
                    binding.connectTournamentCode.inputField.error = getString(R.string.registration_tournament_code_error)
                    // LiveData delivers its last value again when the view is recreated. Resetting
                    // it stops the error from reappearing.
                    codeErrorLiveData.value = false
                }
            }
            tournamentIdLiveData.observeNonNull(viewLifecycleOwner) {
                // Clearing the value first keeps a recreated view from navigating again when it
                // returns to this screen.
                tournamentIdLiveData.value = null
                // The emitted value is stored as cityId on the shared model.
                sharedViewModel.cityId = it
                findNavController().navigate(R.id.action_registrationTournamentFragment_to_tournamentRegistrationDataFragment2)
            }
        }
    }

    private fun initAutoFill() = with(binding) {
        // The field is prefilled from the shared request's accessCode, so a code already set there
        // shows up when the screen opens.
        connectTournamentCode.inputEditText.setText(sharedViewModel.registerTournamentRequest.accessCode)
    }
}
