/*
 * Pairs a FrameLayout root with one MaterialTextView, both supplied through the constructor.
 * getRoot returns the FrameLayout, so the text view is reached only through textView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class FrameTextBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final MaterialTextView textView;

    /**
     * Stores both references as given, without checking that textView sits inside rootLayout.
     */
    public FrameTextBinding(@NonNull FrameLayout rootLayout, @NonNull MaterialTextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
