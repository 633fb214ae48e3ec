/*
 * Lets the user edit their phone number and pick a country. onViewReady fills the field from the
 * profile passed in the navigation arguments and sets up a CountryCodePicker that is not part of
 * the layout, whose flag and country name are copied into the layout. saveProfile checks the
 * edited number against the picked region and sends it through the view model. The observer of the
 * view model's success flag then shows a toast or navigates with the updated profile.
 */
package com.belvovia.belvovia.ui.settings.phone

import android.graphics.Color
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.SettingsBaseVmFragment
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.databinding.FragmentPhoneBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.settings.phone.PhoneCountryChangeListener
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhoneFragment : SettingsBaseVmFragment(R.layout.fragment_phone) {

    override fun getViewModel(): BaseViewModel = viewModel

    override val binding by viewBinding(FragmentPhoneBinding::bind)

    private val viewModel by viewModel<PhoneViewModel>()

    private val navArgs by navArgs<PhoneFragmentArgs>()
    /**
     * Set in onViewReady. The watcher, the country change listener and saveProfile all read it, so
     * any access before that throws.
     */
    lateinit var countryCodePicker: CountryCodePicker

    override fun onViewReady() {
        // Created in code and not added to the layout here; only its dialog, flag drawable and
        // selection are used.
        countryCodePicker = CountryCodePicker(context)
        countryCodePicker.setDialogBackgroundColor(Color.WHITE)
        val userPhone = getProfileArgs().profile.phone
        binding.phoneEditText.setText(userPhone)

        // English names are used only when the first locale is English; any other language, or a
        // missing context, falls back to Russian.
        val languageRawValue = context?.resources?.configuration?.locales?.get(0)?.language
        val languageCCP = if (languageRawValue == "en") {
            CountryCodePicker.Language.ENGLISH
        } else {
            CountryCodePicker.Language.RUSSIAN
        }
        // A null or empty country code falls back to "ru", so the lookup below always gets a name
        // code.
        var countryCode = getProfileArgs().profile.location?.country?.code

        if (countryCode.isNullOrEmpty()) {
            countryCode = "ru"
        }
        val adapter =
            CCPCountry.getCountryForNameCodeFromLibraryMasterList(
                context,
                languageCCP,
                countryCode,
            )
        // If the library list has no entry for the code, the picker keeps its default country and
        // the flag and name views stay as laid out.
        if (adapter != null) {
            countryCodePicker.setCountryForNameCode(adapter.nameCode)

            // This is read after setCountryForNameCode, so the drawable shows the country that was
            // just set.
            val flagResource = countryCodePicker.imageViewFlag.drawable
            binding.flagImage.setImageDrawable(flagResource)

            binding.countryNameText.text = adapter.name
        }
        countryCodePicker.setOnCountryChangeListener(
            PhoneCountryChangeListener(this),
        )
        setSafeOnClickListener(binding.countryCodeLayout) {
            countryCodePicker.launchCountrySelectionDialog()
        }
        // The watcher is attached after the setText above, so the stored number is shown as it is
        // and only later edits are checked for the prefix.
        binding.phoneEditText.addTextChangedListener(PhonePrefixWatcher(this))
    }

    override fun initObservers() {
        super.initObservers()
        // A null value is ignored. False shows a toast and stays on this screen. True stores the
        // picked country and navigates on.
        viewModel.success.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                if (!result) {
                    Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    return@observe
                } else {
                    val selectedCode = countryCodePicker.selectedCountryNameCode
                    viewModel.sharedPref.put("country_name_code", selectedCode)
                }
                val navController = findNavController()

                val profile = getProfileArgs().profile

                profile.phone = binding.phoneEditText.text.toString()
                // Updated only when the profile already has a location and country; otherwise only
                // the phone changes.
                profile.location?.country?.code = countryCodePicker.selectedCountryNameCode
                navController.navigate(
                    ActionPhoneFragmentToPersonalDataFragment(profile),
                )
            }
        }
    }

    /**
     * An unchanged number just goes back without a request. Otherwise the text is parsed against
     * the picked region, and a parse failure counts as invalid.
     */
    override fun saveProfile() {
        val initialNumber = getProfileArgs().profile.phone
        var isNumberValid: Boolean
        if (initialNumber != binding.phoneEditText.text.toString()) {
            val phoneNumberUtil = PhoneNumberUtil.createInstance(context)

            try {
                val numberProto = phoneNumberUtil.parse(
                    binding.phoneEditText.text.toString(),
                    countryCodePicker.selectedCountryNameCode,
                )
                val isValid = phoneNumberUtil.isValidNumber(numberProto)
                isNumberValid = isValid
            } catch (e: Exception) {
                binding.phoneEditText.error = getString(R.string.phone_number_not_valid)
                isNumberValid = false
            }

            if (isNumberValid) {
                val profile = getProfileArgs().profile
                val updatedProfileRequest = SaveProfileRequest.createFromProfile(profile)
                updatedProfileRequest.phone = binding.phoneEditText.text.toString()
                profile.dateOfBirth?.let { birth ->
                    val dateOfBirth = DateTime(birth.time)
                    // Day, month and year without zero padding, so 5 March 1990 becomes
                    // "5.3.1990".
                    updatedProfileRequest.dateOfBirth = "${dateOfBirth.dayOfMonth}.${dateOfBirth.monthOfYear}.${dateOfBirth.year}"
                }
                viewModel.launchWithLoading(Dispatchers.IO) {
                    // postValue is used because the block is given Dispatchers.IO. Results other
                    // than Success or Error post nothing, so the observer does not fire.
                    val result = viewModel.updateProfileUseCase.profileRepository.updateProfile(updatedProfileRequest)
                    if (result is Result.Success) {
                        viewModel.success.postValue(true)
                    } else if (result is Result.Error) {
                        viewModel.success.postValue(false)
                    }
                }
            } else {
                binding.phoneEditText.error = getString(R.string.phone_number_not_valid)
            }
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * Public accessor for the navigation arguments; the success observer changes the profile
     * inside them in place before navigating.
     */
    fun getProfileArgs(): PhoneFragmentArgs = navArgs
}
