/*
 * Reacts to the keyboard's Next action by hiding the keyboard for the given EditText and then
 * calling onDone.
 */
package com.belvovia.core.extensions

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import android.view.inputmethod.EditorInfo

class EditorDoneListener(
    private val editText: EditText,
    private val onDone: () -> Unit
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            editText.context.hideKeyboard(editText)
            onDone()
        }
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false
    }
}
