/*
 * Combines a date fixed at construction with the time chosen in a TimePickerDialog into a new
 * Calendar, which is then passed to the callback.
 */
package com.belvovia.core.extensions

import android.app.TimePickerDialog
import android.widget.TimePicker
import java.util.Calendar

class TimeSetCalendarListener(
    private val year: Int,
    private val month: Int,
    private val day: Int,
    private val onCalendarSelected: (Calendar) -> Unit
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(picker: TimePicker, hour: Int, minute: Int) {
        val calendar = Calendar.getInstance()
        // The month stays zero-based, as Calendar expects; seconds and milliseconds keep the
        // current time's values, since this set call does not touch them.
        calendar.set(year, month, day, hour, minute)
        onCalendarSelected(calendar)
    }
}
