/*
 * Binds seventeen children of a ConstraintLayout root into public final fields. Among them are a
 * FlexboxLayout, a ProgressBar, a ShapeableImageView, three MaterialCardViews and several text and
 * image views. bind looks each child up by resource id under an inflated view and throws a
 * NullPointerException naming the first absent id. The constructor takes views a caller already
 * holds. getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvovia.belvovia.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ProfileCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * Typed as AppCompatTextView, not MaterialTextView like most text fields here; countText is
     * the only other field of this type.
     */
    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final MaterialCardView headerCard;

    @NonNull
    public final AppCompatTextView countText;

    /**
     * A framework ProgressBar, so callers use the ProgressBar API on it.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialTextView nameText;

    @NonNull
    public final MaterialTextView emailText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final MaterialCardView actionCard;

    @NonNull
    public final MaterialTextView priceText;

    @NonNull
    public final MaterialTextView dateText;

    @NonNull
    public final MaterialCardView footerCard;

    @NonNull
    public final ShapeableImageView photoImage;

    @NonNull
    public final MaterialTextView labelText;

    @NonNull
    public final MaterialTextView valueText;

    /**
     * Eighteen parameters, root first, then the children in field order. Neighbours of the same
     * type can be swapped without a compile error.
     */
    public ProfileCardBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull FlexboxLayout tagsLayout, @NonNull AppCompatImageView avatarImage,
            @NonNull MaterialTextView titleText, @NonNull AppCompatTextView subtitleText,
            @NonNull MaterialCardView headerCard, @NonNull AppCompatTextView countText,
            @NonNull ProgressBar progressBar, @NonNull MaterialTextView nameText,
            @NonNull MaterialTextView emailText, @NonNull AppCompatImageView iconImage,
            @NonNull MaterialCardView actionCard, @NonNull MaterialTextView priceText,
            @NonNull MaterialTextView dateText, @NonNull MaterialCardView footerCard,
            @NonNull ShapeableImageView photoImage, @NonNull MaterialTextView labelText,
            @NonNull MaterialTextView valueText) {
        this.rootLayout = rootLayout;
        this.tagsLayout = tagsLayout;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerCard = headerCard;
        this.countText = countText;
        this.progressBar = progressBar;
        this.nameText = nameText;
        this.emailText = emailText;
        this.iconImage = iconImage;
        this.actionCard = actionCard;
        this.priceText = priceText;
        this.dateText = dateText;
        this.footerCard = footerCard;
        this.photoImage = photoImage;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Checks eighteen ids in a fixed order and leaves the labelled block at the first one missing,
     * so only that id is reported. For example, if R.id.avatar and R.id.photo are both absent, the
     * message names the avatar id and the photo lookup never runs.
     */
    @NonNull
    public static ProfileCardBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by resource name.
        int id;
        missingId: {
            id = R.id.actionTags;
            FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.avatar;
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.profileAgeGender;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The field name is no guide here: the view under R.id.profileCount is stored as
            // subtitleText, and the one under R.id.nameCount as countText.
            id = R.id.profileCount;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.profileHeader;
            MaterialCardView headerCard = ViewBindings.findChildViewById(rootView, id);
            if (headerCard == null) {
                break missingId;
            }

            // Required by the layout but not kept as a field.
            id = R.id.headerLabel;
            // A missing headerLabel still aborts bind, even though the binding never exposes that
            // view.
            MaterialTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.nameCount;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.profileLoader;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.percentText;
            MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.emailText;
            MaterialTextView emailText = ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            // The root cast happens partway through, after ten successful lookups. A root that is
            // not a ConstraintLayout throws ClassCastException here before the remaining eight ids
            // are checked, so no NullPointerException is raised for them.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.emailImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.profileItem;
            MaterialCardView actionCard = ViewBindings.findChildViewById(rootView, id);
            if (actionCard == null) {
                break missingId;
            }

            id = R.id.sampleText;
            MaterialTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // A MaterialTextView is expected under R.id.tagsDividerTop; a view of another class
            // there would throw ClassCastException on this assignment.
            id = R.id.tagsDividerTop;
            MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.tags;
            MaterialCardView footerCard = ViewBindings.findChildViewById(rootView, id);
            if (footerCard == null) {
                break missingId;
            }

            id = R.id.photo;
            ShapeableImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = R.id.title;
            MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.value;
            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // Reuses the root cast earlier instead of casting rootView again. headerText is not
            // passed because the constructor has no parameter for it.
            return new ProfileCardBinding(root, tagsLayout, avatarImage, titleText, subtitleText, headerCard,
                countText, progressBar, nameText, emailText, iconImage, actionCard, priceText, dateText, footerCard, photoImage, labelText, valueText);
        }
        // getResourceName turns the failing id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
