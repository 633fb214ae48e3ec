/*
 * Calls the fragment's sendComment when the keyboard's Done action fires; returning false leaves
 * the event unconsumed, so the default editor handling still runs.
 */
package com.belvovia.belvovia.ui.comments

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class CommentsEditorActionListener(private val fragment: CommentsFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.sendComment()
        }
        return false
    }
}
