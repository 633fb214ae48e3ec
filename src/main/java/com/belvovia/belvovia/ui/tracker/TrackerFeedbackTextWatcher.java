/*
 * Pushes the text of a feedback field into the fragment's view model after every edit; the before
 * and on-change hooks do nothing.
 */
package com.belvovia.belvovia.ui.tracker;

import android.text.Editable;
import android.text.TextWatcher;

public final class TrackerFeedbackTextWatcher implements TextWatcher {
    public final TrackerFeedbackFragment fragment;

    public TrackerFeedbackTextWatcher(TrackerFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // A null Editable is sent as an empty string, so the view model never receives null from
        // here.
        this.fragment.getViewModel().setFeedback(editable != null ? editable.toString() : "");
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
