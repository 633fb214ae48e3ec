/*
 * Pairs a ConstraintLayout root with the AppCompatButton it contains, and getRoot reports that
 * root. There is no inflate or bind method here, so callers must pass both already-found views to
 * the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActionButtonBinding implements ViewBinding {
    public final AppCompatButton actionButton;
    public final ConstraintLayout rootLayout;

    public ActionButtonBinding(ConstraintLayout rootLayout, AppCompatButton actionButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
