/*
 * Inflates the image row layout, then requires a left icon, a right icon and a label text within
 * it, checked in that order. With all three found, it returns a binding rooted at the
 * ConstraintLayout. The first missing one raises a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import com.belvovia.belvovia.R;

public final class ImageRowBinding implements ViewBinding {
    public final MaterialTextView labelText;
    public final AppCompatImageView leftIcon;
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView rightIcon;

    public ImageRowBinding(ConstraintLayout rootLayout, AppCompatImageView leftIcon, AppCompatImageView rightIcon, MaterialTextView labelText) {
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.labelText = labelText;
    }

    /**
     * The new row is inflated unattached to rootView; when rootView is non-null, it only lends
     * layout parameters. If the layout's root is not a ConstraintLayout, the lookups may still
     * succeed, and the cast at the return then throws ClassCastException.
     */
    public static ImageRowBinding inflate(LayoutInflater inflater, ViewGroup rootView) {
        View root = inflater.inflate(R.layout.image_row, rootView, false);
        // id of the last looked-up view, reported when it is missing
        int id = R.id.iv_row_left_icon;
        AppCompatImageView leftIcon = ViewBindings.findChildViewById(root, R.id.iv_row_left_icon);
        if (leftIcon != null) {
            id = R.id.iv_row_right_icon;
            AppCompatImageView rightIcon = ViewBindings.findChildViewById(root, R.id.iv_row_right_icon);
            if (rightIcon != null) {
                id = R.id.tv_row_label;
                MaterialTextView labelText = ViewBindings.findChildViewById(root, R.id.tv_row_label);
                if (labelText != null) {
                    return new ImageRowBinding((ConstraintLayout) root, leftIcon, rightIcon, labelText);
                }
            }
        }
        // Only the first missing view is named. A row lacking both icons reports iv_row_left_icon,
        // because the chain stops there.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
