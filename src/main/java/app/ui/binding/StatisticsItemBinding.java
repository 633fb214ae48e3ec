/*
 * Stores four view references given to the constructor, so callers fill the card by setting fields
 * rather than searching the view tree.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Statistics card built by StatisticsViewBindingFactory: icon, label and value on a card root.
 */
public final class StatisticsItemBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * label and value are separate text views, so a caller sets the caption and the number
     * independently.
     */
    @NonNull
    public final MaterialTextView label;

    @NonNull
    public final MaterialTextView value;

    public StatisticsItemBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView icon,
            @NonNull MaterialTextView label, @NonNull MaterialTextView value) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.value = value;
    }

    /**
     * Returns the card type itself, so no cast is needed.
     */
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
