/*
 * A plain holder: the constructor stores three view references without lookup or checks, and
 * nothing reassigns them afterwards.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Sport type card built by SportTypeViewBindingFactory: an icon and a title on a card root.
 */
public final class SportTypeItemBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView title;

    public SportTypeItemBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView icon,
            @NonNull MaterialTextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    /**
     * Typed as MaterialCardView rather than View, so callers get card methods without a cast.
     */
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
