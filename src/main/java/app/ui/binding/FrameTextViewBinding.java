/*
 * Pairs a FrameLayout root with a MaterialTextView inside it, and getRoot returns the frame. The
 * caller supplies both views to the constructor, since no lookup method exists here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class FrameTextViewBinding implements ViewBinding {
    public final MaterialTextView textView;
    public final FrameLayout rootFrame;

    public FrameTextViewBinding(FrameLayout rootFrame, MaterialTextView textView) {
        this.rootFrame = rootFrame;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return this.rootFrame;
    }
}
