/*
 * Inflates the button avatar layout and requires an action button, a circular avatar image and a
 * caption text inside it, then wraps them with the ConstraintLayout root. Any missing child stops
 * the chain of lookups and raises a NullPointerException naming that child's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;
import com.belvovia.belvovia.R;

public final class ButtonAvatarBinding implements ViewBinding {
    public final Button actionButton;
    public final CircleImageView avatarImage;
    public final MaterialTextView captionText;
    public final ConstraintLayout rootLayout;

    public ButtonAvatarBinding(ConstraintLayout rootLayout, Button actionButton, CircleImageView avatarImage, MaterialTextView captionText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.avatarImage = avatarImage;
        this.captionText = captionText;
    }

    /**
     * The inflated view is not attached to rootView. Lookups run in a fixed order: action button,
     * avatar, caption. So if both the avatar and the caption are absent, only the avatar is
     * reported.
     */
    public static ButtonAvatarBinding inflate(LayoutInflater inflater, ViewGroup rootView) {
        View root = inflater.inflate(R.layout.button_avatar, rootView, false);
        // id of the last looked-up view, reported when it is missing
        int id = R.id.btn_avatar_action;
        Button actionButton = ViewBindings.findChildViewById(root, R.id.btn_avatar_action);
        if (actionButton != null) {
            id = R.id.iv_button_avatar;
            CircleImageView avatarImage = ViewBindings.findChildViewById(root, R.id.iv_button_avatar);
            if (avatarImage != null) {
                id = R.id.tv_button_avatar_caption;
                MaterialTextView captionText = ViewBindings.findChildViewById(root, R.id.tv_button_avatar_caption);
                if (captionText != null) {
                    return new ButtonAvatarBinding((ConstraintLayout) root, actionButton, avatarImage, captionText);
                }
            }
        }
        // id holds the id set just before the failing lookup. getResourceName turns it into a name
        // of the form package:id/entry for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
