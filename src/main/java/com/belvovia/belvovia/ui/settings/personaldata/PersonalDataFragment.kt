/*
 * Shows and edits the user's profile on a settings screen, filled in from the profile passed as a
 * navigation argument. setUpViews wires the click handlers and copies that profile into the form,
 * and it also seeds the birth-date fields that the date picker later overwrites. The overridden
 * saveProfile builds a save request from the form and hands it to the screen's view model only
 * when it differs from the known profile. The observers then close the screen once a result
 * arrives. The default locale is captured at setup and checked again in onDestroy, so a language
 * change made here signals the shared view model to refresh navigation.
 */
package com.belvovia.belvovia.ui.settings.personaldata

import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.DatePicker
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.SettingsBaseFragment
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.databinding.FragmentEditProfileBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.settings.SettingsViewModel
import com.belvovia.belvovia.ui.settings.search.SettingsSearchTypes
import com.belvovia.core.extensions.isLocaleEmpty
import com.google.android.material.snackbar.Snackbar
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker
import com.yariksoffice.lingver.Lingver
import dialogs.LanguageDialog
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Locale

class PersonalDataFragment : SettingsBaseFragment(R.layout.fragment_edit_profile), DatePickerDialog.OnDateSetListener {

    override val binding by viewBinding(FragmentEditProfileBinding::bind)
    override val viewModel: PersonalDataViewModel by viewModel()
    private val navArgs by navArgs<PersonalDataFragmentArgs>()
    private val sharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()
    private val settingsViewModel by sharedViewModel<SettingsViewModel>()
    /**
     * The birth date that saveProfile sends as day, month and year. These are seeded from the
     * profile in setUpViews and replaced in onDateSet, with the month kept 1-based in both places.
     */
    private var dayOfBirth = 0
    private var monthOfBirth = 0
    private var yearOfBirth = 0
    /**
     * Becomes true once the user picks a date, which lets saveProfile send a birth date even when
     * the profile had none.
     */
    private var dateSet = false
    /**
     * The default locale as it stood at the end of setUpViews. onDestroy compares against it to
     * detect a language change.
     */
    private var currentLocale: Locale? = null

    override fun setUpViews() {

        with(binding) {
            backButton.setSafeOnClickListener {
                findNavController().navigateUp()
            }
            timeZoneTextView.setSafeOnClickListener {
                // The timezone search screen receives its type and a copy of the profile through a
                // plain bundle.
                findNavController().navigate(
                    R.id.action_personalDataFragment_to_settingsSearchFragment,
                    bundleOf(
                        SETTINGS_TYPE_ARG to SettingsSearchTypes.TIMEZONE,
                        PROFILE_ARG to navArgs.profile.copy()
                    )
                )
            }
            dateTextView.setSafeOnClickListener {
                // The dialog opens on the fixed day set below, and that same instant becomes the
                // latest selectable date.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, 2015)
                calendar.set(Calendar.MONTH, Calendar.JANUARY)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                val datePickerDialog = DatePickerDialog(
                    requireContext(),
                    R.style.DateDialogTheme,
                    this@PersonalDataFragment,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                datePickerDialog.datePicker.maxDate = calendar.timeInMillis
                datePickerDialog.show()
            }
            referralUrlTextView.setSafeOnClickListener {
                val context = requireContext()
                val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
                // The clip is skipped if no clipboard service is returned, but the snackbar is
                // shown either way.
                clipboardManager?.setPrimaryClip(ClipData.newPlainText("Referral URL", referralUrlTextView.text))
                Snackbar.make(root, R.string.link_copied, Snackbar.LENGTH_LONG).show()
            }
            languageTextView.setSafeOnClickListener {
                val tag = "languageDialogTag"
                val bundle = Bundle()
                val languageDialog =
                    LanguageDialog(
                        ({ language ->
                            languageTextView.text = language
                            // Only the exact Russian label maps to "ru". Any other choice falls
                            // back to "en".
                            val languageCod = if (language == getString(R.string.russian)) "ru" else "en"
                            val l = Lingver.getInstance()
                            context?.let {
                                l.setLocale(it, languageCod)
                            }
                        })
                    )
                // Tells the dialog whether Russian is the language currently shown, judged by
                // comparing the label text.
                bundle.putBoolean(
                    "languageDialogDataKey",
                    languageTextView.text.toString() == getString(R.string.russian)
                )
                languageDialog.arguments = bundle
                languageDialog.show(childFragmentManager, tag)
            }
            buttonChange.setSafeOnClickListener {
                findNavController().navigate(
                    ActionPersonalDataFragmentToPhoneFragment(
                        navArgs.profile
                    )
                )
            }
            needEmailVerificationTextView.setSafeOnClickListener {
                viewModel.sendEmail()
            }
            // Weight and height accept numbers with a decimal point. saveProfile parses them with
            // toFloatOrNull.
            weightTextView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            heightTextView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            val profile = navArgs.profile
            dateTextView.text =
                buildString {
                    // Joda's monthOfYear is 1-based, which matches the month+1 stored in
                    // onDateSet. For example, 1990-03-05 shows as "1990 / 3 / 5".
                    yearOfBirth = DateTime(profile.dateOfBirth?.time).year
                    append(yearOfBirth)
                    append(" / ")
                    monthOfBirth = DateTime(profile.dateOfBirth?.time).monthOfYear
                    append(monthOfBirth)
                    append(" / ")
                    dayOfBirth = DateTime(profile.dateOfBirth?.time).dayOfMonth
                    append(dayOfBirth)
                }
            nameTextView.setText(profile.firstName)
            lastNameTextview.setText(profile.lastName)
            // Only the value "m" checks the male button. Any other value, including null, selects
            // female.
            when (profile.sex) {
                SEX_MALE ->
                    maleRadioButton.performClick()
                else ->
                    femaleRadioButton.performClick()
            }
            emailTextView.setText(profile.email)
            phoneTextView.setText(profile.phone)
            val language = context?.resources?.configuration?.locales?.get(0)?.language
            // An "en" first locale gives English country names. Every other language gets Russian
            // names.
            val countryCodeLanguage = if (language == "en") CountryCodePicker.Language.ENGLISH else CountryCodePicker.Language.RUSSIAN
            val c = CCPCountry.getCountryForNameCodeFromLibraryMasterList(context, countryCodeLanguage, profile.location?.country?.code)
            // If no country matches the profile's code, the country text and flag are left as they
            // are.
            if (c != null) {
                countryTextView.setText(c.name)
                // A throwaway picker is set to the country only so its flag drawable can be
                // borrowed.
                val codePicker = CountryCodePicker(context)
                codePicker.setCountryForNameCode(c.nameCode)
                countryFlagImageView.setImageDrawable(codePicker.imageViewFlag.drawable)
            }
            referralUrlTextView.setText(profile.referralLink)
            timeZoneTextView.text = profile.timezone?.name
            // The language label shows Russian when isLocaleEmpty is true and English otherwise.
            languageTextView.text = getString(if (resources.isLocaleEmpty()) R.string.russian else R.string.english)
            // A null emailConfirm shows neither the confirmed mark nor the verification link.
            if (profile.emailConfirm != null) {
                if (profile.emailConfirm as Boolean) {
                    emailConfirmedView.visibility = View.VISIBLE
                } else {
                    needEmailVerificationTextView.visibility = View.VISIBLE
                }
            }
            weightTextView.setText(profile.weight?.toString() ?: "")
            heightTextView.setText(profile.height?.toString() ?: "")
        }

        currentLocale = Locale.getDefault()
    }

    override fun initObservers() {
        super.initObservers()
        // Any non-null value swaps the verification link for the "sent" notice.
        viewModel._messageSent.observe(viewLifecycleOwner) {
            it?.let {
                binding.emailSentTextView.visibility = View.VISIBLE
                binding.needEmailVerificationTextView.visibility = View.GONE
            }
        }
        viewModel
            ._success
            .observe(viewLifecycleOwner) {
                // Any non-null result closes the screen. A false result first shows an error
                // toast, so the user leaves even when the update failed.
                it?.let {
                    if (!it) {
                        Toast.makeText(
                            context,
                            getString(R.string.update_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    findNavController().navigateUp()
                }
            }
    }

    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        dateSet = true
        dayOfBirth = dayOfMonth
        yearOfBirth = year
        // DatePicker months are zero-based, so picking March gives month 2, which is stored as 3
        // to match the Joda value used in setUpViews.
        monthOfBirth = month + 1

        with(binding) {
            dateTextView.text = buildString {
                append(year)
                append(" / ")

                append(monthOfBirth)

                append(" / ")

                append(dayOfMonth)
            }
        }
    }

    /**
     * The request starts from the navigation profile and overwrites each editable field with the
     * form's current value. With day 5, month 3 and year 1990, the birth date is sent as
     * "5.3.1990", with no zero padding. Weight or height text that is blank or not a number is
     * sent as null.
     */
    override fun saveProfile() {
        val request = SaveProfileRequest.createFromProfile(navArgs.profile)
        val profileRequest = request.copy(
            fullName = "${binding.nameTextView.text}",
            lastName = "${binding.lastNameTextview.text}",
            sex = when (binding.maleRadioButton.isChecked) {
                // The saved sex follows only the male button. If it is unchecked, "f" is sent.
                true -> SEX_MALE
                else -> SEX_FEMALE
            },
            email = "${binding.emailTextView.text}",
            // A profile with no birth date keeps none until one is picked.
            dateOfBirth = "$dayOfBirth.$monthOfBirth.$yearOfBirth".takeIf { navArgs.profile.dateOfBirth != null || dateSet },
            languageCode = Lingver.getInstance().getLocale().language,
            weight = binding.weightTextView.text?.toString()?.toFloatOrNull(),
            height = binding.heightTextView.text?.toString()?.toFloatOrNull()
        )
        // The update request is sent only when some field differs from the settings' profile, so
        // leaving the screen unchanged makes no call.
        if (profileRequest.equalsProfile(
                settingsViewModel.profile ?: navArgs.profile
            ).not()
        ) {
            // The comparison uses the settings view model's profile when it has one, and the
            // navigation argument otherwise.
            viewModel.updateProfile(profileRequest)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is checked on destroy so that a locale changed through the language dialog is
        // caught after the user leaves the screen.
        val locale = Locale.getDefault()
        if (locale != currentLocale) {
            currentLocale = locale
            // currentLocale is updated first, so a repeat of this check with the same locale does
            // not signal again.
            sharedViewModel.updateNavigation.value = true
        }
    }

    companion object {
        private const val SEX_MALE = "m"
        private const val SEX_FEMALE = "f"
        private const val SETTINGS_TYPE_ARG = "type"
        private const val PROFILE_ARG = "profile"
    }
}
