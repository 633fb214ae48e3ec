package com.belvovia.belvovia.ui.registration.profile

import com.belvovia.belvovia.databinding.InputFieldBinding

/**
 * Puts the picked, already formatted date into the date field.
 */
class DateSetCallback(private val binding: InputFieldBinding) : (String) -> Unit {
    override fun invoke(date: String) {
        // setText also runs the text watchers, so the picked date passes through the date mask
        // and error watchers.
        binding.inputEdit.setText(date)
    }
}
