/*
 * Binds the children of a ConstraintLayout root that holds an OtpView, a LinearLayout container, a
 * MaterialCardView, an image and four MaterialTextViews. bind fills the fields from an inflated
 * view by resource id, throwing a NullPointerException that names the first id not found. The
 * constructor takes views a caller already holds. getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvovia.belvovia.R;
import com.belvovia.belvovia.views.OtpView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class OtpEntryBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final OtpView otpView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final MaterialTextView hintText;

    @NonNull
    public final MaterialTextView messageText;

    @NonNull
    public final MaterialTextView footerText;

    /**
     * Four MaterialTextView parameters sit among the others, so argument order must match the
     * field order exactly; the compiler cannot catch swaps among them.
     */
    public OtpEntryBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout container,
            @NonNull MaterialTextView titleText, @NonNull OtpView otpView,
            @NonNull MaterialCardView cardView, @NonNull AppCompatImageView iconImage,
            @NonNull MaterialTextView hintText, @NonNull MaterialTextView messageText,
            @NonNull MaterialTextView footerText) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.titleText = titleText;
        this.otpView = otpView;
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.hintText = hintText;
        this.messageText = messageText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Checks eight ids in a fixed order, starting with R.id.focusCatcher, and leaves the labelled
     * block at the first one missing, so later ids are never checked. For example, with both
     * R.id.otpView and R.id.tv_didnot_receive absent, the message names the otpView id. Each found
     * view is cast to its local's type on assignment, so an id that points to a view of another
     * class throws ClassCastException instead.
     */
    @NonNull
    public static OtpEntryBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by resource name.
        int id;
        missingId: {
            id = R.id.focusCatcher;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.phoneHeading;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.otpView;
            // The lookup requires the view under R.id.otpView to be an OtpView instance.
            OtpView otpView = ViewBindings.findChildViewById(rootView, id);
            if (otpView == null) {
                break missingId;
            }

            id = R.id.profileDetail;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.profileCard;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.profileValue;
            MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.resetPasswordText;
            MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tv_didnot_receive;
            MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a ConstraintLayout is detected only
            // after all eight children have been found.
            return new OtpEntryBinding((ConstraintLayout) rootView, container, titleText, otpView, cardView, iconImage, hintText, messageText, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
