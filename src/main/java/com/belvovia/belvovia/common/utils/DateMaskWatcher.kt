/*
 * Keeps an EditText in a dd.mm.yyyy mask as the user types. Each change is stripped to digits and
 * padded with the mask hint until eight digits exist. It is then clamped to a real date whose year
 * lies between 1900 and the current year minus 18, and written back with the cursor placed after
 * the typed digits.
 */
package com.belvovia.belvovia.common.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.belvovia.belvovia.R
import org.joda.time.DateTime
import java.util.Calendar

class DateMaskWatcher(private val editText: EditText) : TextWatcher {

    private val hint = editText.context?.resources?.getString(R.string.full_date_mask)
    private val calendar = Calendar.getInstance()

    var formattedText: String = ""

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Skips the echo of its own setText, which would otherwise reformat endlessly.
        if (s.toString() != formattedText) {
            val cleanText = s.toString().replace("[^\\d.]|\\.".toRegex(), "")
            val cleanOldText = formattedText.replace("[^\\d.]|\\.".toRegex(), "")

            // Account for the dots after the day and the month
            var selectionPosition = cleanText.length
            val end = cleanText.length
            var i = 2
            // Adds one for each dot the digits have passed: 2 or 3 digits give +1 and 4 or more
            // give +2, so 1203 puts the cursor at 6.
            while (i <= end && i < 6) {
                selectionPosition++
                i += 2
            }

            // Unchanged digits, as when a dot is deleted, move the cursor back one.
            if (cleanText == cleanOldText) selectionPosition--

            var ddmmyyyy = ""
            if (cleanText.length < 8) {
                ddmmyyyy = cleanText + hint?.substring(cleanText.length)
            } else {
                var day = Integer.parseInt(cleanText.substring(0, 2))
                var month = Integer.parseInt(cleanText.substring(2, 4))
                var year = Integer.parseInt(cleanText.substring(4, 8))

                val maxBirthThreshold = DateTime().year().get() - 18

                when {
                    month < 1 -> month = 1
                    month > 12 -> month = 12
                }

                // The day is set to 1 first so that changing month or year cannot roll the
                // calendar into the next month before the day's upper bound is read; day 31 in
                // month 02 of a non-leap year becomes 28.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.MONTH, month - 1)

                when {
                    year < 1900 -> year = 1900
                    year > maxBirthThreshold -> year = maxBirthThreshold
                }

                calendar.set(Calendar.YEAR, year)

                when {
                    day < 1 -> day = 1
                    day > calendar.getActualMaximum(Calendar.DATE) -> day = calendar.getActualMaximum(Calendar.DATE)
                }
                ddmmyyyy = String.format("%02d%02d%02d", day, month, year)
            }

            formattedText = String.format("%s.%s.%s", ddmmyyyy.substring(0, 2), ddmmyyyy.substring(2, 4), ddmmyyyy.substring(4, 8))

            selectionPosition = if (selectionPosition >= 0) selectionPosition else 0
            editText.setText(formattedText)
            editText.setSelection(if (selectionPosition >= formattedText.length) formattedText.length else selectionPosition)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
