/*
 * Keeps the tracker view model's description in step with the optional text field, and refreshes a
 * counter label on the same fragment after every edit. afterTextChanged first stores the text. It
 * then formats the character_counter string from the current length and the fixed "300" and writes
 * it into the binding's firstTitle view. The fragment must be attached, since requireContext is
 * called on every edit.
 */
package com.belvovia.belvovia.ui.tracker.finish.steps;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovia.belvovia.ui.tracker.TrackerViewModel;

import kotlin.reflect.KProperty;
import com.belvovia.belvovia.R;

public final class FinishOptionalTextWatcher implements TextWatcher {

    public final FinishOptionalFragment fragment;

    public FinishOptionalTextWatcher(FinishOptionalFragment finishOptionalFragment) {
        this.fragment = finishOptionalFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        FinishOptionalFragment finishOptionalFragment = this.fragment;
        TrackerViewModel model = finishOptionalFragment.getViewModel();
        Integer length = null;
        String text;
        if (editable != null) {
            text = editable.toString();
        } else {
            text = null;
        }
        // Null becomes "", so setDescription never gets null; with "Hello" typed, the description
        // is "Hello" and the counter is then built from length 5.
        model.setDescription(text == null ? "" : text);
        // Update the character counter with the current length
        finishOptionalFragment.getBinding().firstTitle.setText(finishOptionalFragment.requireContext()
                .getString(R.string.character_counter, String.valueOf(editable != null ? Integer.valueOf(editable.length()) : length),
                "300"));
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
