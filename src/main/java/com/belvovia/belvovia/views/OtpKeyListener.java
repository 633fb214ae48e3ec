/*
 * Key listener for one digit box of an OtpView. It passes every key event, together with the box's
 * own index, to OtpView.handleBackspace. It then returns false, so the event still reaches default
 * handling.
 */
package com.belvovia.belvovia.views;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class OtpKeyListener implements View.OnKeyListener {

        public final int index;
        public final EditText editText;
        public final OtpView otpView;

        public OtpKeyListener(int index, EditText editText, OtpView otpView) {
            this.index = index;
            this.editText = editText;
            this.otpView = otpView;
        }

        @Override
        public final boolean onKey(View view, int index, KeyEvent event) {
            // this.index is the box position, and the bare index is the key code parameter.
            OtpView.handleBackspace(this.index, editText, otpView, index, event);
            return false;
        }
    }
