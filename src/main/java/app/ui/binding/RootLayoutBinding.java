/*
 * Wraps a lone ConstraintLayout that is both the only field and the root from getRoot. It holds no
 * child views, and the constructor does no lookup or check.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class RootLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    public RootLayoutBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
