/*
 * Gives callers direct references to a card's views, which the constructor sets once and nothing
 * reassigns.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import com.belvovia.belvovia.databinding.IncludedBinding;

/**
 * Card root whose content is held as a nested IncludedBinding. Only the icon and the label are
 * direct fields.
 */
public final class CardItemDailyProgressBinding implements ViewBinding {
    /**
     * Views of the nested layout are reached through this binding's own fields, one level down.
     */
    public final IncludedBinding contentBinding;
    public final AppCompatImageView iconImage;
    public final MaterialTextView labelText;
    public final MaterialCardView rootCard;

    public CardItemDailyProgressBinding(MaterialCardView rootCard, IncludedBinding contentBinding, AppCompatImageView iconImage, MaterialTextView labelText) {
        this.rootCard = rootCard;
        this.contentBinding = contentBinding;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    /**
     * Declared as View, unlike rootCard, so callers that need card methods read rootCard instead.
     */
    @Override
    public View getRoot() {
        return this.rootCard;
    }
}
