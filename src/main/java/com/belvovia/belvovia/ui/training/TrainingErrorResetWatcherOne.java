/*
 * Clears the error state of the form's second input as soon as the text changes. Only
 * onTextChanged acts, and it reaches the input layout through the TrainingFormBinding held from
 * construction.
 */
package com.belvovia.belvovia.ui.training;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvovia.belvovia.databinding.TrainingFormBinding;

public final class TrainingErrorResetWatcherOne implements TextWatcher {

    public final TrainingFormBinding binding;

    public TrainingErrorResetWatcherOne(TrainingFormBinding trainingFormBinding) {
        this.binding = trainingFormBinding;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every change even when the error is already off, so any edit hides a shown error
        // until something sets it again.
        this.binding.secondInput.inputLayout.setErrorEnabled(false);
    }
}
