/*
 * Edits the location and company of a profile passed in the navigation arguments, then saves it.
 * The country, region and company search screens get that same profile in a bundle. A city chosen
 * on the select-city screen comes back through the saved-state entry "city_selected" and is
 * written into the profile. onResume redraws every field from the profile whenever the screen
 * returns. saveProfile builds a request from the profile and hands it to the view model, and the
 * view model's success result closes the screen.
 */
package com.belvovia.belvovia.ui.settings.geolocation

import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.SettingsBaseFragment
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.databinding.FragmentGeolocationBinding
import com.belvovia.belvovia.domain.model.City
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.settings.search.SettingsSearchTypes
import com.belvovia.core.extensions.getSavedStateEntry
import com.hbb20.CountryCodePicker
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class GeoLocationFragment : SettingsBaseFragment(R.layout.fragment_geolocation) {

    override val viewModel: GeoLocationViewModel by viewModel()

    override val binding: FragmentGeolocationBinding by viewBinding(FragmentGeolocationBinding::bind)

    private val args: GeoLocationFragmentArgs by navArgs()

    override fun initObservers() {
        super.initObservers()
        // A null result is ignored. True pops back silently. False shows the general error toast
        // and still pops back, so the user leaves the screen either way.
        viewModel.success.observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it) Toast.makeText(context, getString(R.string.error_general), Toast.LENGTH_SHORT).show()
                findNavController().popBackStack()
            }
        }
        // The chosen city is stored only when the profile already has a location; if location is
        // null, the selection is dropped.
        getSavedStateEntry<City>("city_selected")?.observe(viewLifecycleOwner) {
            if (it != null) args.profile.location?.city = it
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        binding.countryLayout.setSafeOnClickListener {
            findNavController().navigate(
                R.id.action_geoLocationFragment_to_settingsSearchFragment,
                bundleOf("type" to SettingsSearchTypes.COUNTRY, "profile" to args.profile)
            )
        }
        binding.cityText.setSafeOnClickListener {
            findNavController().navigate(R.id.action_geoLocationFragment_to_selectCityFragment)
        }
        // The region click checks the city as it stands when the click happens.
        binding.regionText.setSafeOnClickListener {
            // When the city has no regions, the click does nothing.
            if (args.profile.location?.city?.hasRegions == true) {
                findNavController().navigate(
                    R.id.action_geoLocationFragment_to_settingsSearchFragment,
                    bundleOf("type" to SettingsSearchTypes.REGION, "profile" to args.profile)
                )
            }
        }
        binding.companyText.setSafeOnClickListener {
            findNavController().navigate(
                R.id.action_geoLocationFragment_to_settingsSearchFragment,
                bundleOf("type" to SettingsSearchTypes.COMPANY, "profile" to args.profile)
            )
        }
    }

    override fun saveProfile() {
        val profile = args.profile
        val request = SaveProfileRequest.createFromProfile(profile)
        // A null dateOfBirth leaves the request's date of birth as createFromProfile set it.
        val birthDate = profile.dateOfBirth
        if (birthDate != null) {
            // The date is formatted as day.month.year with no zero padding, so 5 March 1990
            // becomes "5.3.1990".
            val dateTime = DateTime(birthDate.time)
            request.dateOfBirth = "${dateTime.dayOfMonth}.${dateTime.monthOfYear}.${dateTime.year}"
        }
        // These three ids always overwrite what createFromProfile set, and become null when any
        // link in their chain is null.
        request.cityId = profile.location?.city?.id
        request.companyId = profile.company?.company?.id
        request.countryId = profile.location?.country?.id
        // The search screens edit this same profile in place, so it is sent as it stands.
        viewModel.saveProfile(request)
    }

    override fun onResume() {
        super.onResume()
        binding.apply {
            countryText.text = args.profile.location?.country?.name
            // A picker is created only to obtain a flag drawable. When the country or its code is
            // missing, the code falls back to "ru".
            val picker = CountryCodePicker(context)
            picker.setCountryForNameCode(args.profile.location?.country?.code ?: "ru")
            countryFlag.setImageDrawable(picker.imageViewFlag.drawable)
            cityText.text = args.profile.location?.city?.fullName
            // This code only ever makes the region row and divider visible. Hiding them for cities
            // without regions relies on their state before this point.
            if (args.profile.location?.city?.hasRegions == true) {
                val regionFullName = args.profile.location?.region?.fullName
                regionText.visibility = View.VISIBLE
                regionDivider.visibility = View.VISIBLE
                // A null or empty region name leaves the text already in the view unchanged, and
                // the company name below works the same way.
                if (!regionFullName.isNullOrEmpty()) regionText.text = regionFullName
            }
            val companyName = args.profile.company?.company?.name
            if (!companyName.isNullOrEmpty()) companyText.text = companyName
        }
    }
}
