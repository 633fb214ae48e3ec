/*
 * Opens a date dialog on click that starts at today's date and does not allow later dates. The
 * chosen date goes through DateFormatListener to a DateSetCallback built around the given input
 * field binding.
 */
package com.belvovia.belvovia.ui.registration.profile

import android.app.DatePickerDialog
import android.view.View
import com.belvovia.belvovia.R
import com.belvovia.core.extensions.DateFormatListener
import com.belvovia.belvovia.databinding.InputFieldBinding
import java.util.Calendar

class DatePickerClickListener(
    val fragment: RegistrationProfileFragment,
    val dateCallback: InputFieldBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        val listener = DateSetCallback(dateCallback)

        // One Calendar read at click time supplies both the starting date and the upper limit, so
        // both equal the moment of the click.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val datePicker = DatePickerDialog(
            fragment.requireContext(),
            R.style.DatePickerTheme,
            DateFormatListener(listener),
            year,
            month,
            day
        )

        // no dates after today can be picked
        datePicker.datePicker.maxDate = c.timeInMillis
        datePicker.show()
    }
}
