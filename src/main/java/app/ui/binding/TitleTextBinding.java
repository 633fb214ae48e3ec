/*
 * Wraps one MaterialTextView that is itself the root returned by getRoot, so the whole layout is
 * that single text view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class TitleTextBinding implements ViewBinding {

    @NonNull
    public final MaterialTextView textView;

    public TitleTextBinding(@NonNull MaterialTextView textView) {
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return textView;
    }

}
