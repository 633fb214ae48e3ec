/*
 * Inflates the avatar grid layout and looks up its required child views one at a time, stopping at
 * the first one that is absent. When every lookup succeeds, the views are wrapped in a binding
 * whose root is the inflated MaterialCardView. Otherwise inflate throws a NullPointerException
 * that names the missing id. Callers use the public fields to fill the front, back, profile, badge
 * and overlay images, and use getRoot to attach the card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;
import com.belvovia.belvovia.R;

public final class AvatarGridBinding implements ViewBinding {
    public final MaterialCardView backCard;
    public final AppCompatImageView backImage;
    public final AppCompatImageView badgeImage;
    public final AppCompatImageView frontImage;
    public final AppCompatImageView overlayImage;
    public final CircleImageView profileImage;
    public final MaterialCardView rootCard;

    public AvatarGridBinding(MaterialCardView rootCard, AppCompatImageView frontImage, MaterialCardView backCard, AppCompatImageView backImage, CircleImageView profileImage, AppCompatImageView badgeImage, AppCompatImageView overlayImage) {
        this.rootCard = rootCard;
        this.frontImage = frontImage;
        this.backCard = backCard;
        this.backImage = backImage;
        this.profileImage = profileImage;
        this.badgeImage = badgeImage;
        this.overlayImage = overlayImage;
    }

    /**
     * attachToRoot is false, so the returned root is not yet added to rootView and the caller must
     * add it. A root that is not a MaterialCardView can pass every lookup and then fail the cast
     * at the return with ClassCastException instead.
     */
    public static AvatarGridBinding inflate(LayoutInflater inflater, ViewGroup rootView) {
        View root = inflater.inflate(R.layout.avatar_grid, rootView, false);
        // id of the last looked-up view, reported when it is missing
        int id = R.id.iv_grid_front;
        AppCompatImageView frontImage = ViewBindings.findChildViewById(root, R.id.iv_grid_front);
        if (frontImage != null) {
            id = R.id.grid_content;
            // grid_content must exist but is not kept; this lookup only confirms it is there
            // before the back card is searched.
            if (ViewBindings.findChildViewById(root, R.id.grid_content) != null) {
                id = R.id.card_grid_back;
                MaterialCardView backCard = ViewBindings.findChildViewById(root, R.id.card_grid_back);
                if (backCard != null) {
                    id = R.id.iv_grid_back;
                    AppCompatImageView backImage = ViewBindings.findChildViewById(root, R.id.iv_grid_back);
                    if (backImage != null) {
                        id = R.id.iv_grid_profile;
                        CircleImageView profileImage = ViewBindings.findChildViewById(root, R.id.iv_grid_profile);
                        if (profileImage != null) {
                            id = R.id.iv_grid_badge;
                            AppCompatImageView badgeImage = ViewBindings.findChildViewById(root, R.id.iv_grid_badge);
                            if (badgeImage != null) {
                                id = R.id.iv_grid_overlay;
                                AppCompatImageView overlayImage = ViewBindings.findChildViewById(root, R.id.iv_grid_overlay);
                                if (overlayImage != null) {
                                    return new AvatarGridBinding((MaterialCardView) root, frontImage, backCard, backImage, profileImage, badgeImage, overlayImage);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after the first null lookup, with id still holding that view's id. For example,
        // if iv_grid_badge is missing, id was set just before that lookup and the overlay was
        // never searched, so the message ends with the badge's resource name.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return this.rootCard;
    }
}
