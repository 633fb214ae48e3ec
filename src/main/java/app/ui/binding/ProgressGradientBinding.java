/*
 * Binds an icon, a label and a progress view under a ConstraintLayout root, plus an int variant
 * that getRoot switches on. bind looks up the three children by id and always creates variant 0,
 * so bound instances return rootLayout as is. Other variants come only from direct constructor
 * calls.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvovia.belvovia.R;
import com.belvovia.belvovia.views.progress.ProgressGradientHorizontalView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ProgressGradientBinding implements ViewBinding {

    // Layout variant this binding was created for; selects how the root is returned.
    public final int variant;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final MaterialTextView labelText;

    /**
     * Kept as a plain View, so callers must cast it to use anything beyond the View API.
     */
    @NonNull
    public final View progressView;

    public ProgressGradientBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView iconView, @NonNull MaterialTextView labelText,
            @NonNull View progressView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.labelText = labelText;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            default:
                // Any variant other than 0 returns the same root cast to
                // ProgressGradientHorizontalView, so such instances need a root of that type or
                // this line throws ClassCastException.
                return (ProgressGradientHorizontalView) rootLayout;
        }
    }

    @NonNull
    public static ProgressGradientBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by resource name.
        int id;
        missingId: {
            id = R.id.barIcon;
            // Found as an AppCompatImageView and stored in the ImageView-typed iconView, which
            // accepts it because AppCompatImageView extends ImageView.
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.barTitle;
            MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.progressView;
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            return new ProgressGradientBinding((ConstraintLayout) rootView, iconView, labelText, progressView, 0);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
