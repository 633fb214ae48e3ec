/*
 * Wraps only a ConstraintLayout root with no child views bound. getRoot returns it unchanged, so
 * the binding just gives the layout a ViewBinding type.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public RootOnlyBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
