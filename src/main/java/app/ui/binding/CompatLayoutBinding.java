package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

/**
 * The variant is kept only for callers. getRoot returns the same layout for every value.
 */
@SuppressWarnings("unused")
public final class CompatLayoutBinding implements ViewBinding {

    // Layout variant this binding was created for; every variant uses the same root.
    public final int variant;

    @NonNull
    public final LinearLayoutCompat layout;

    public CompatLayoutBinding(@NonNull LinearLayoutCompat layout, int variant) {
        this.variant = variant;
        this.layout = layout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // All three branches return the same view, so the variant never changes the root.
        switch (variant) {
            case 0:
                return layout;
            case 1:
                return layout;
            default:
                return layout;
        }
    }

}
