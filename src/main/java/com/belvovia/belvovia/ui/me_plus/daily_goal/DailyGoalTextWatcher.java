/*
 * Passes the text of a daily goal field to a callback as a string after each edit; the two other
 * TextWatcher hooks do nothing.
 */
package com.belvovia.belvovia.ui.me_plus.daily_goal;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

public final class DailyGoalTextWatcher implements TextWatcher {
    public final Function1 onValueChanged;

    public DailyGoalTextWatcher(Function1 onValueChanged) {
        this.onValueChanged = onValueChanged;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // String.valueOf turns a null Editable into the string "null" instead of throwing, so the
        // callback always gets a non-null string.
        String str = String.valueOf(editable);
        this.onValueChanged.invoke(str);
    }

    /**
     * Intentionally empty: only the final text is reported.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
