/*
 * Runs the profile step of registration: it collects first and last name, birth date, gender, and
 * optionally weight, height and an avatar. Pressing continue sends the text fields to
 * RegistrationProfileViewModel.updateInputs. Its per-field error LiveData mark the failing inputs,
 * and checksPassedLiveData triggers copying the values into the shared RegistrationViewModel's
 * registrationInformation, followed by updateProfile. The shared profileUpdatedLiveData then
 * navigates to the city step. Gender and avatar are written to registrationInformation as soon as
 * they are picked, and names and avatar are read back from it when the view is built.
 */
package com.belvovia.belvovia.ui.registration.profile

import android.net.Uri
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R.color as ColorsRes
import com.belvovia.belvovia.R.drawable as DrawablesRes
import com.belvovia.belvovia.R.id as IdsRes
import com.belvovia.belvovia.R.layout as LayoutRes
import com.belvovia.belvovia.R.string as StringsRes
import com.belvovia.belvovia.common.constants.Gender
import com.belvovia.belvovia.common.utils.DateMaskWatcher
import com.belvovia.belvovia.databinding.FragmentRegistrationProfileBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.registration.RegistrationViewModel
import com.belvovia.belvovia.ui.util.extensions.collectUploadFileData
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.EditorDoneListener
import com.belvovia.core.extensions.getColorCompat
import com.belvovia.core.extensions.getDrawableCompat
import com.belvovia.core.extensions.hideFragmentKeyboard
import com.belvovia.core.extensions.observeNonNull
import com.belvovia.core.extensions.playEntryAnimation
import com.belvovia.core.extensions.viewBinding
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout.END_ICON_CUSTOM
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegistrationProfileFragment :
    BaseFragment(
        LayoutRes.registration_profile
    ) {

    override val binding by viewBinding(FragmentRegistrationProfileBinding::bind)
    override val viewModel: RegistrationProfileViewModel by viewModel()

    /**
     * Obtained through Koin's sharedViewModel, so it is scoped to the host activity and its
     * registrationInformation outlives this fragment.
     */
    val sharedViewModel: RegistrationViewModel by sharedViewModel()

    override fun initViews() {
        // Only names and avatar are reset here; dateOfBirth, gender, weight and height stay in
        // registrationInformation.
        binding.backLayout.setSafeOnClickListener {
            // Discard the entered profile data before going back
            sharedViewModel.registrationInformation.apply {
                userFirstName = null
                userLastName = null
                avatar = Uri.EMPTY
            }
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.continueButton.setSafeOnClickListener {
            // Gender is read from the shared information rather than from the views, because only
            // the female and male card clicks set it.
            viewModel.updateInputs(
                binding.firstNameInput.inputEdit.text.toString(),
                binding.lastNameInput.inputEdit.text.toString(),
                binding.birthDateInput.inputEdit.text.toString(),
                sharedViewModel.registrationInformation.userGender
            )
        }
        binding.avatarButton.setSafeOnClickListener {
            pickImageLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        }
        binding.apply {
            firstNameInput.apply {
                inputLayout.hint = getString(StringsRes.firstName) + "*"
                inputEdit.imeOptions = EditorInfo.IME_ACTION_NEXT
                inputEdit.addTextChangedListener(ProfileSecondFieldErrorWatcher(this))
            }
            lastNameInput.apply {
                inputLayout.hint = getString(StringsRes.lastName) + "*"
                inputEdit.imeOptions = EditorInfo.IME_ACTION_NEXT
                inputEdit.addTextChangedListener(ProfileThirdFieldErrorWatcher(this))
            }
            birthDateInput.apply {
                inputLayout.hint = getString(StringsRes.birthDate) + "*"
                inputLayout.endIconMode = END_ICON_CUSTOM
                inputLayout.endIconDrawable = requireContext().getDrawableCompat(
                    DrawablesRes.ic_calendar
                )
                // The calendar end icon opens a date picker through DatePickerClickListener, which
                // gets both the fragment and this input.
                inputLayout.setEndIconOnClickListener(DatePickerClickListener(this@RegistrationProfileFragment, this))
                // The field has two watchers, DateMaskWatcher and ProfileFirstFieldErrorWatcher,
                // and the number input type restricts the keyboard to digits.
                inputEdit.addTextChangedListener(DateMaskWatcher(inputEdit))
                // The done action hides the keyboard and moves focus to the gender label, since
                // gender is chosen by tapping cards rather than typing.
                inputEdit.setOnEditorActionListener(
                    EditorDoneListener(inputEdit) {
                        hideFragmentKeyboard()
                        binding.genderLabel.requestFocus()
                    }
                )
                inputEdit.addTextChangedListener(ProfileFirstFieldErrorWatcher(this))
                inputEdit.inputType = InputType.TYPE_CLASS_NUMBER
            }
            femaleCard.setSafeOnClickListener {
                // Stores the gender id, highlights the chosen card with the primary colour and
                // dims the other one. The label goes back to the accent colour, which undoes the
                // error colour set by the gender error observer.
                sharedViewModel.registrationInformation.userGender = Gender.FEMALE.id
                femaleCard.setCardBackgroundColor(requireContext().getColorCompat(ColorsRes.primary))
                maleCard.setCardBackgroundColor(requireContext().getColorCompat(ColorsRes.inputBackground))
                genderLabel.setTextColor(requireContext().getColorCompat(ColorsRes.accentTextColor))
            }
            maleCard.setSafeOnClickListener {
                sharedViewModel.registrationInformation.userGender = Gender.MALE.id
                maleCard.setCardBackgroundColor(requireContext().getColorCompat(ColorsRes.primary))
                femaleCard.setCardBackgroundColor(requireContext().getColorCompat(ColorsRes.inputBackground))
                genderLabel.setTextColor(requireContext().getColorCompat(ColorsRes.accentTextColor))
            }
            weightInput.apply {
                inputLayout.hint = getString(StringsRes.weight)
                // The decimal flag lets values like 72.5 through, which toFloatOrNull later
                // parses.
                inputEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                inputEdit.imeOptions = EditorInfo.IME_ACTION_NEXT
            }
            heightInput.apply {
                inputLayout.hint = getString(StringsRes.height)
                inputEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                inputEdit.imeOptions = EditorInfo.IME_ACTION_NEXT
            }
            firstNameInput.inputEdit.setText(sharedViewModel.registrationInformation.userFirstName)
            lastNameInput.inputEdit.setText(sharedViewModel.registrationInformation.userLastName)
            // Uri.EMPTY marks "no avatar", so it is mapped to null and showAvatar keeps the
            // placeholder.
            showAvatar(
                if (sharedViewModel.registrationInformation.avatar != Uri.EMPTY) {
                    sharedViewModel.registrationInformation.avatar
                } else {
                    null
                }
            )
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Each error observer animates the field, shows the message and then resets the LiveData
        // to null. Without the reset, LiveData would redeliver the last error to a new observer
        // after the view is recreated, and observeNonNull would show it again.
        viewModel.firstNameErrorLiveData.observeNonNull(viewLifecycleOwner) { errorRes ->
            binding.firstNameInput.inputLayout.playEntryAnimation()
            binding.firstNameInput.inputLayout.error = getString(errorRes)
            viewModel.firstNameErrorLiveData.value = null
        }
        viewModel.lastNameErrorLiveData.observeNonNull(viewLifecycleOwner) { errorRes ->
            binding.lastNameInput.inputLayout.playEntryAnimation()
            binding.lastNameInput.inputLayout.error = getString(errorRes)
            viewModel.lastNameErrorLiveData.value = null
        }
        viewModel.dateOfBirthErrorLiveData.observeNonNull(viewLifecycleOwner) { errorRes ->
            binding.birthDateInput.inputLayout.playEntryAnimation()
            binding.birthDateInput.inputLayout.error = getString(errorRes)
            viewModel.dateOfBirthErrorLiveData.value = null
        }
        // Gender has no input layout to hold an error, so both cards are animated and the label is
        // tinted with the error colour until a card is clicked.
        viewModel.genderErrorLiveData.observeNonNull(viewLifecycleOwner) { errorRes ->
            binding.maleCard.playEntryAnimation()
            binding.femaleCard.playEntryAnimation()
            binding.genderLabel.setTextColor(
                requireContext().getColorCompat(ColorsRes.errorBordersColor)
            )
            viewModel.genderErrorLiveData.value = null
        }
        // Values are read from the fields again at this point rather than taken from the
        // updateInputs call. Weight and height become null when blank or unparseable, e.g. "72.5"
        // gives 72.5f and "" gives null.
        viewModel.checksPassedLiveData.observe(viewLifecycleOwner) { checksPassed ->
            if (checksPassed) {
                sharedViewModel.registrationInformation.apply {
                    userFirstName = binding.firstNameInput.inputEdit.text.toString()
                    userLastName = binding.lastNameInput.inputEdit.text.toString()
                    dateOfBirth = binding.birthDateInput.inputEdit.text.toString()
                    weight = binding.weightInput.inputEdit.text?.toString()?.toFloatOrNull()
                    height = binding.heightInput.inputEdit.text?.toString()?.toFloatOrNull()
                    // The stored avatar goes through collectUploadFileData, and the input it
                    // produces is what updateProfile receives.
                    collectUploadFileData(avatar) { registrationInput ->
                        sharedViewModel.updateProfile(registrationInput)
                    }
                }
            }
        }
        // This observer is bound to the fragment's own lifecycle, not to viewLifecycleOwner. The
        // flag is reset to false after navigating, so a redelivered true does not navigate a
        // second time.
        sharedViewModel.profileUpdatedLiveData.observe(this) { updated ->
            if (updated) {
                findNavController().navigate(IdsRes.action_registrationActivity_profile_to_registrationActivity_city, null, null)
                sharedViewModel.profileUpdatedLiveData.value = false
            }
        }
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment starts, as
     * registerForActivityResult requires.
     */
    val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            showAvatar(uri)
            // A cancelled pick yields null. In that case showAvatar does nothing and the
            // previously stored avatar is kept.
            if (uri != null) {
                sharedViewModel.registrationInformation.avatar = uri
            }
        }

    /**
     * Does nothing for null. Otherwise Glide loads the image center-cropped, the button text
     * changes and the placeholder is swapped for the image; nothing here ever hides the image
     * again.
     */
    fun showAvatar(uri: Uri?) {
        uri?.let {
            Glide
                .with(requireContext())
                .load(it)
                .centerCrop()
                .into(binding.avatarImage)
            binding.avatarButton.text = getString(StringsRes.changePhoto)
            binding.avatarImage.visibility = View.VISIBLE
            binding.avatarPlaceholder.visibility = View.GONE
        }
    }
}
