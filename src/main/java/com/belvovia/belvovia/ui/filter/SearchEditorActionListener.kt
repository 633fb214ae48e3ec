/*
 * Editor action listener for the filter dialog's search field that hides the keyboard when the
 * Done action arrives.
 */
package com.belvovia.belvovia.ui.filter

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.belvovia.core.extensions.hideKeyboard

class SearchEditorActionListener(private val fragment: FiltersDialogFragment): TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.context?.hideKeyboard(fragment.binding.userSearchEt)
        }
        // Returning false leaves the action unconsumed, so default editor handling still runs
        // after the keyboard is hidden.
        return false
    }
}
