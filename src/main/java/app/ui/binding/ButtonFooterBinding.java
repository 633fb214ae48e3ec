/*
 * Holds a ConstraintLayout root and the MaterialButton passed with it. getRoot returns the
 * ConstraintLayout, and the button is reached through its own field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class ButtonFooterBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * Stores both references as given, with no lookup or null check, so the caller must pass the
     * button that sits under this root.
     */
    public ButtonFooterBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull MaterialButton actionButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
