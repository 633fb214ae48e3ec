/*
 * Chains two pickers: when a date is set, it opens a 24-hour TimePickerDialog preset to the given
 * hour and minute.
 */
package com.belvovia.core.extensions

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.widget.DatePicker
import java.util.Calendar
import com.belvovia.belvovia.R

class DatePickerThenTimeListener(
    private val context: Context,
    private val hour: Int,
    private val minute: Int,
    private val onTimeSelected: (Calendar) -> Unit
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(picker: DatePicker, year: Int, month: Int, day: Int) {
        // The picked year, month and day go into TimeSetCalendarListener, which joins them with
        // the chosen time into one Calendar for onTimeSelected.
        TimePickerDialog(
            context,
            R.style.Theme_BelvoVia_TimePickerDialog,
            TimeSetCalendarListener(year, month, day, onTimeSelected),
            hour,
            minute,
            true
        ).show()
    }
}
