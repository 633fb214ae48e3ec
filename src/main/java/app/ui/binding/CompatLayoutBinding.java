package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

    /** Inflates the analytics list's header row (the segment list's header layout, as its caller builds it). */
    @NonNull
    public static CompatLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.belvovia.belvovia.R.layout.segment_header_item, parent, false);
        if (attachToParent) parent.addView(view);
        return new CompatLayoutBinding((LinearLayoutCompat) view, 0);
    }
}
