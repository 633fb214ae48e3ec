package com.belvovia.core.extensions

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView

class EditorDoneListener(
    private val editText: EditText,
    private val onDone: () -> Unit
) : TextView.OnEditorActionListener {

    /**
     * The keyboard is hidden before onDone runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // 5 is the IME "next" action
        if (actionId == 5) {
            val context = editText.context
            context.hideKeyboard(editText)
            onDone()
        }
        // Returning false leaves the event unconsumed, so the default handling of the action still
        // happens.
        return false
    }
}
