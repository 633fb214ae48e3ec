/*
 * Keeps an OtpView's otp string in step with typing in one digit box and moves focus between
 * boxes, which are found by tag. Non-empty text is appended and focus moves to the box at index +
 * 1; empty text drops the last character and focus moves to the box at index - 1. Nothing happens
 * while the view's ignoreChanges flag is set.
 */
package com.belvovia.belvovia.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import kotlin.text.StringsKt;

public final class OtpTextWatcher implements TextWatcher {

        public final OtpView otpView;
        public final int index;

        public OtpTextWatcher(OtpView view, int index) {
            this.otpView = view;
            this.index = index;
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

            int index;
            if (!otpView.getIgnoreChanges()) {
                index = this.index;
                if (s != null && s.length() != 0) {
                    // The code holds at most four characters, and when it is full the last one is
                    // replaced: "1234" followed by "9" becomes "1239".
                    if (otpView.getOtp().length() == 4) {
                        otpView.setOtp(StringsKt.dropLast(otpView.getOtp(), 1));
                    }

                    otpView.setOtp(otpView.getOtp() + s);
                    // The box at index 4 keeps focus; from index 2, the box tagged 3 gets focus.
                    if (index < 4) {
                        View v = otpView.findViewWithTag(index + 1);
                        EditText editText = ((EditText) v);
                        editText.requestFocus();
                    }
                } else {
                    // Clearing any box removes one trailing character, and an empty otp stays
                    // empty. The box at index 1 keeps focus; from index 3, the box tagged 2 gets
                    // it.
                    otpView.setOtp(StringsKt.dropLast(otpView.getOtp(), 1));
                    if (index > 1) {
                        View v = otpView.findViewWithTag(index - 1);
                        EditText editText = ((EditText) v);
                        editText.requestFocus();
                    }

                }
            }
        }
    }
