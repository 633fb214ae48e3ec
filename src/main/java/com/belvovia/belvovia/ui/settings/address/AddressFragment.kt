/*
 * Lets the user edit the address and post code of the profile passed in navigation arguments and
 * saves them through AddressViewModel. populateLocation fills both fields from the stored
 * location, and saveProfile builds a request from the profile, the field text and a reformatted
 * birth date. The request is sent only when it differs from the profile, and the success observer
 * leaves the screen once a result arrives.
 */
package com.belvovia.belvovia.ui.settings.address

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.SettingsBaseFragment
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.databinding.FragmentAddressBinding
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class AddressFragment : SettingsBaseFragment(R.layout.fragment_address) {
    override val binding by viewBinding(FragmentAddressBinding::bind)
    override val viewModel by viewModel<AddressViewModel>()
    private val navArgs by navArgs<AddressFragmentArgs>()

    override fun populateLocation() {
        binding.address.setText(navArgs.profile.location?.address)
        binding.postCode.setText(navArgs.profile.location?.postCode)
    }

    override fun initObservers() {
        super.initObservers()

        viewModel.success.observe(viewLifecycleOwner, Observer {
            // A null value is ignored; false shows the error toast first, and both true and false
            // navigate back.
            it?.let {
                if (!it) {
                    Toast.makeText(context, getString(R.string.errorApplying), Toast.LENGTH_SHORT).show()
                }

                findNavController().navigateUp()
            }
        })
    }

    override fun saveProfile() {
        val request = SaveProfileRequest.createFromProfile(navArgs.profile)
        request.address = binding.address.text.toString()
        request.postCode = binding.postCode.text.toString()

        // Joda treats a null instant as the current time, so the date is only set when one is
        // stored.
        navArgs.profile.dateOfBirth?.let { dateOfBirth ->
            val joda = DateTime(dateOfBirth.time)
            // Day, month and year are joined without zero padding, and monthOfYear counts from 1,
            // so 5 March 1990 becomes "5.3.1990".
            request.dateOfBirth = "${joda.dayOfMonth}.${joda.monthOfYear}.${joda.year}"
        }

        // An unchanged request sends nothing, so success is never posted and the observer above
        // does not navigate back.
        if (!request.equalsProfile(navArgs.profile)) {
            viewModel.saveProfile(request)
        }
    }
}
