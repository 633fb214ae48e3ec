/*
 * Turns a date picked in a DatePickerDialog into a day.month.year string, padding day and month to
 * two digits, and passes that string to the callback.
 */
package com.belvovia.core.extensions

import android.app.DatePickerDialog
import android.widget.DatePicker

class DateFormatListener(
    private val onDateSelected: (String) -> Unit
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(picker: DatePicker, year: Int, month: Int, day: Int) {
        // The picker's month is zero-based, so a month of 2 arrives with day 5 as "05.03" followed
        // by the year.
        val displayMonth = month + 1
        val formattedDay = if (day < 10) "0$day" else "$day"
        val formattedMonth = if (displayMonth < 10) "0$displayMonth" else "$displayMonth"
        onDateSelected("$formattedDay.$formattedMonth.$year")
    }
}
