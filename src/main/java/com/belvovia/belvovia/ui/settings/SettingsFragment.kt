/*
 * Shows the user's settings screen: it loads the profile through the shared view model, sends each
 * row to a detail screen that carries that profile, and saves edits along with an optional new
 * avatar. The observers in initObservers copy each non-null profile into viewModel.profile and
 * hideRoutes, and the click handlers read those fields later. Until a profile has arrived, the
 * rows and the save button do nothing. A picked image waits in imageUri until save uploads it. The
 * dark-mode field writes the chosen mode to colorModeLiveData and shared preferences, and its
 * observer applies the mode to the whole app.
 */
package com.belvovia.belvovia.ui.settings

import android.net.Uri
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.databinding.FragmentSettingsBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.settings.SettingsViewModel.ColorMode
import com.belvovia.belvovia.ui.util.extensions.collectUploadFileData
import com.belvovia.belvovia.ui.util.extensions.showSelectItemDialog
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.getDrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputLayout
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class SettingsFragment : BaseFragment(R.layout.fragment_settings) {

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so the profile and flags
     * it holds outlive this fragment's view.
     */
    override val viewModel by sharedViewModel<SettingsViewModel>()
    override val viewBinding by viewBinding(FragmentSettingsBinding::bind)

    /**
     * The launcher is a property so that it is registered before the fragment starts, as the
     * Activity Result API requires. A cancelled pick gives a null uri, which keeps the earlier
     * choice.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        // Запоминаем выбранное фото для сохранения
        uri?.let { imageUri = it }
    }

    /**
     * While this is non-null, save also uploads the image, even when no other field changed.
     */
    private var imageUri: Uri? = null

    override fun onViewReady() {
        // The result arrives through profileLiveData, which the observer in initObservers handles.
        viewModel.getProfile()

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        with(viewBinding) {
            countryRow.setSafeOnClickListener {
                // Before navigating, the profile's own country object is changed in place: its
                // code comes from the "country_name_code" preference, falling back to the loaded
                // code or an empty string.
                viewModel.profile?.let { profile ->
                    profile.location?.country?.let { country ->
                        country.code = viewModel.sharedPref.get("country_name_code") as String?
                            ?: viewModel.profileLiveData.value?.location?.country?.code.orEmpty()
                    }
                    findNavController().navigate(
                        ActionSettingsFragmentToPersonalDataFragment(
                            profile
                        )
                    )
                }
            }
            addressRow.setSafeOnClickListener {
                viewModel.profile?.let {
                    findNavController().navigate(
                        ActionSettingsFragmentToAddressFragment(
                            it
                        )
                    )
                }
            }
            geoRow.setSafeOnClickListener {
                viewModel.profile?.let {
                    findNavController().navigate(
                        ActionSettingsFragmentToGeoLocationFragment(
                            it
                        )
                    )
                }
            }
            securityRow.setSafeOnClickListener {
                viewModel.profile?.let {
                    findNavController().navigate(
                        ActionSettingsFragmentToSecurityFragment(
                            it
                        )
                    )
                }
            }
            backButton.setSafeOnClickListener {
                findNavController().popBackStack()
            }
            saveButton.setSafeOnClickListener {
                // Returns early when no profile has loaded yet.
                val profile = viewModel.profile ?: return@setSafeOnClickListener
                val profileRequest = SaveProfileRequest.createFromProfile(profile)
                // autoMember defaults to false when settings or the flag is missing. If the
                // request has no settings, both assignments are skipped.
                profileRequest.settings?.autoMembership =
                    viewModel.profile?.settings?.autoMember ?: false
                profileRequest.settings?.hideRoutes = viewModel.hideRoutes
                val dateOfBirth = viewModel.profile?.dateOfBirth
                // A profile with no birth date keeps the request's value as built from the profile.
                dateOfBirth?.let { birthDate ->
                    val dateTime = DateTime(birthDate.time)
                    // The date has no zero padding: 5 March 1990 becomes "5.3.1990". DateTime
                    // converts the instant in the default time zone.
                    profileRequest.dateOfBirth = "${dateTime.dayOfMonth}.${dateTime.monthOfYear}.${dateTime.year}"
                }

                // A save is sent only if the request differs from the loaded profile. A newly
                // picked avatar alone also sends one.
                if (!profileRequest.equalsProfile(profile) || imageUri != null) {
                    // With an image, saveProfile runs inside collectUploadFileData's callback.
                    // With no picked image, the elvis branch sends the request with no file.
                    imageUri?.let { imageUri ->
                        collectUploadFileData(imageUri) { uploadFileData ->
                            viewModel.saveProfile(profileRequest, uploadFileData)
                        }
                    }
                        ?: viewModel.saveProfile(profileRequest, null)
                }
            }
            avatarEditButton.setSafeOnClickListener {
                imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) // Открываем галерею
            }

            inputField.run {
                inputLayout.hint = getString(R.string.settings_dark_mode)
                inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
                inputLayout.setEndIconDrawable(requireContext().getDrawableCompat(R.drawable.ic_avancer))
                // Because the field can't take focus, a tap opens the selection dialog rather than
                // the keyboard.
                inputEdit.isFocusable = false
                inputEdit.setSafeOnClickListener {
                    val title = getString(R.string.settings_dark_mode)
                    showSelectItemDialog(title, viewModel.colorModesLiveData) { id ->
                        val mode = ColorMode.fromId(id as Int?)
                        viewModel.colorModeLiveData.value = mode
                        viewModel.sharedPref.put("DARK_LIGHT_AUTO_THEME", mode.id)
                    }
                }
            }
        }
    }

    override fun initObservers() = with(viewModel) {
        super.initObservers()
        profileLiveData.observe(viewLifecycleOwner) { profile ->
            if (profile != null) {
                viewModel.profile = profile
                viewModel.hideRoutes = profile.settings?.hideRoutes.booleanOrFalse()
                // context?.let skips loading when the fragment has no context. Disk and memory
                // caching are both off, so each profile emission loads the avatar from its source
                // rather than from a cached copy.
                context?.let { context ->
                    Glide.with(context)
                        .load(profile.avatar)
                        .apply(
                            RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                        )
                        .into(viewBinding.avatarImage)
                }
            }
        }
        profileUpdated.observe(viewLifecycleOwner) {
            if (it == true) {
                Toast.makeText(requireContext(), R.string.app_changed, Toast.LENGTH_SHORT).show()
                // Resetting the value to false makes the toast show once per update, not again
                // when the observer reattaches.
                profileUpdated.value = false
            }
        }
        colorModeLiveData.observe(viewLifecycleOwner) { mode ->
            mode?.let {
                // The mode's id goes straight to setDefaultNightMode, so ColorMode ids must be
                // AppCompatDelegate night-mode constants.
                AppCompatDelegate.setDefaultNightMode(it.id)
                viewBinding.inputField.inputEdit.setText(it.label)
            }
        }
    }

}
