/*
 * Keeps a ConstraintLayout root and an int variant supplied by the caller. It exposes no child
 * views, only the root through getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class LayoutSwitchBinding implements ViewBinding {

    // Layout variant this binding was created for; every variant uses the same root.
    public final int variant;

    @NonNull
    public final ConstraintLayout rootLayout;

    public LayoutSwitchBinding(@NonNull ConstraintLayout rootLayout, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // All three branches return rootLayout, so variant has no effect here; any int other than
        // 0 or 1, negatives included, takes the default branch.
        switch (variant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}
