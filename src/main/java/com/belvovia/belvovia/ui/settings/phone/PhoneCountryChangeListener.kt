package com.belvovia.belvovia.ui.settings.phone

import com.hbb20.CountryCodePicker

/**
 * The phone screen's country listener, written from its caller: a country picked in the dialog
 * shows its flag and name and starts the number with its dialling code.
 */
class PhoneCountryChangeListener(private val fragment: PhoneFragment) : CountryCodePicker.OnCountryChangeListener {
    override fun onCountrySelected() {
        val picker = fragment.countryCodePicker
        fragment.binding.flagImage.setImageDrawable(picker.imageViewFlag.drawable)
        fragment.binding.countryNameText.text = picker.selectedCountryName
        fragment.binding.phoneEditText.setText("+${picker.selectedCountryCode}")
    }
}
