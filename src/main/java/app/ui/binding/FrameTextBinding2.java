/*
 * Pairs a FrameLayout root with a TextView inside it, and getRoot returns the frame. Both views
 * arrive already found, passed by the caller through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding2 implements ViewBinding {
    public final FrameLayout rootFrame;
    public final TextView subtitleText;

    public FrameTextBinding2(FrameLayout rootFrame, TextView subtitleText) {
        this.rootFrame = rootFrame;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return this.rootFrame;
    }
}
