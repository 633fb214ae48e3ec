/*
 * Pairs a ConstraintLayout root with the RecyclerView it holds, and getRoot returns the layout.
 * There is no lookup method here, so the caller supplies both views to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    public final RecyclerView listView;
    public final ConstraintLayout rootLayout;

    public RecyclerBinding(ConstraintLayout rootLayout, RecyclerView listView) {
        this.rootLayout = rootLayout;
        this.listView = listView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
