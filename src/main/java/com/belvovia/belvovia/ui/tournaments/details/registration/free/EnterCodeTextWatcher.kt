/*
 * Hides the code error label on the access code screen as soon as the input text changes in any
 * way.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import com.belvovia.core.extensions.hide

class EnterCodeTextWatcher(
    private val fragment: TournamentEnterCodeFragment
) : TextWatcher {

    /**
     * This runs for every edit, deletions included, so the error text goes away once the user
     * starts correcting the code.
     */
    override fun afterTextChanged(editable: Editable?) {
        val codeMistakeTextView = fragment.binding.textViewCodeMistake
        // The visibility check means hide is called only when the label is currently visible.
        if (codeMistakeTextView.isVisible) {
            codeMistakeTextView.hide()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

}
