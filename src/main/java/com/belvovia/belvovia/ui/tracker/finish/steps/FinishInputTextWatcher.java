/*
 * Pushes each edit of the finish step's input field into the tracker view model as the title. Only
 * afterTextChanged does anything, so the model gets the full text after every change. The other
 * two callbacks do nothing.
 */
package com.belvovia.belvovia.ui.tracker.finish.steps;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovia.belvovia.ui.tracker.TrackerViewModel;

import kotlin.reflect.KProperty;

public final class FinishInputTextWatcher implements TextWatcher {

    public final FinishInputFragment fragment;

    public FinishInputTextWatcher(FinishInputFragment finishInputFragment) {
        this.fragment = finishInputFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        TrackerViewModel model = this.fragment.getViewModel();
        String text;
        if (editable != null) {
            text = editable.toString();
        } else {
            text = null;
        }
        // A null Editable becomes an empty string, so setTitle never receives null, and an empty
        // field stores the same value as a missing Editable.
        model.setTitle(text == null ? "" : text);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
