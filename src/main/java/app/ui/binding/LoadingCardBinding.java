/*
 * Binds eight children of a ConstraintLayout root into public final fields: four
 * MaterialTextViews, two AppCompatImageViews, a CircularProgressIndicator and a MaterialCardView.
 * bind resolves each child by resource id under an inflated view and returns a filled binding, or
 * throws a NullPointerException naming the first id it could not find. The constructor serves
 * callers that already hold the views. getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvovia.belvovia.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class LoadingCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final MaterialTextView percentText;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final MaterialTextView messageText;

    /**
     * Parameters follow the field order; with four MaterialTextView parameters, swapping two still
     * compiles and mislabels the fields.
     */
    public LoadingCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText, @NonNull AppCompatImageView iconImage,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull MaterialTextView percentText, @NonNull MaterialCardView cardView,
            @NonNull AppCompatImageView closeIcon, @NonNull MaterialTextView messageText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.progressIndicator = progressIndicator;
        this.percentText = percentText;
        this.cardView = cardView;
        this.closeIcon = closeIcon;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Searches the eight ids in a fixed order and stops at the first miss, so when several
     * children are absent only the earliest is reported. For example, if both the progress
     * indicator and the message text are missing, the exception names R.id.progressContainer. id
     * is declared outside the labelled block so the code after it still knows which lookup failed.
     */
    @NonNull
    public static LoadingCardBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by resource name.
        int id;
        missingId: {
            // The id, not the field name, decides which view fills a field: here the view under
            // R.id.headerIcon becomes titleText. A view of another class would throw
            // ClassCastException on this assignment.
            id = R.id.headerIcon;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.matchStatus;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.phoneIcon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.progressContainer;
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.percentText;
            MaterialTextView percentText = ViewBindings.findChildViewById(rootView, id);
            if (percentText == null) {
                break missingId;
            }

            id = R.id.quoteSymbol;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.quoteSymbolBelow;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.tv_didnot_receive;
            MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // bind was given a root of another type.
            return new LoadingCardBinding((ConstraintLayout) rootView, titleText, subtitleText, iconImage, progressIndicator, percentText, cardView, closeIcon, messageText);
        }
        // getResourceName gives the package:type/entry form, so the message names the missing view
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
