/*
 * Resets the phone field to the picked dialling code whenever an edit removes that code.
 */
package com.belvovia.belvovia.ui.settings.phone

import android.text.Editable
import android.text.TextWatcher

// Puts the selected country's dialling code back in front when the user removes it.
class PhonePrefixWatcher(private val fragment: PhoneFragment) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        if (editable != null) {
            // The check is contains, not startsWith. With code 7, deleting the plus from
            // "+79991234567" leaves no "+7", so the field becomes "+7". The setText re-enters this
            // method, which then finds the prefix and stops.
            if (!editable.contains("+${fragment.countryCodePicker.selectedCountryCode ?: ""}")) {
                fragment.binding.phoneEditText.setText("+${fragment.countryCodePicker.selectedCountryCode ?: ""}")
                val usedLen = fragment.binding.phoneEditText.length()
                fragment.binding.phoneEditText.setSelection(usedLen)
            }
        }
    }
}
