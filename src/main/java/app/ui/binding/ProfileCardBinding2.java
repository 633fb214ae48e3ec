/*
 * Holds the views of a profile card rooted at a ConstraintLayout: name, title, subtitle, value and
 * date texts, an icon, a circular avatar, a badge layout and a nested FormLayoutBinding. It has no
 * lookup method, so the caller finds every view and passes them to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileCardBinding2 implements ViewBinding {
    public final CircleImageView avatarImage;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView nameText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView valueText;
    public final ConstraintLayout badgeLayout;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView subtitleText;
    /**
     * Nested binding for a form section inside the card. Its own getRoot gives that section's
     * root, and the class of that root depends on the nested binding's variant.
     */
    public final FormLayoutBinding formBinding;
    public final AppCompatTextView dateText;

    public ProfileCardBinding2(ConstraintLayout rootLayout, AppCompatTextView nameText, AppCompatTextView titleText, AppCompatTextView subtitleText, ConstraintLayout badgeLayout, AppCompatImageView iconImage, FormLayoutBinding formBinding, AppCompatTextView valueText, CircleImageView avatarImage, AppCompatTextView dateText) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.badgeLayout = badgeLayout;
        this.iconImage = iconImage;
        this.formBinding = formBinding;
        this.valueText = valueText;
        this.avatarImage = avatarImage;
        this.dateText = dateText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
