/*
 * Pairs a ConstraintLayout root with one RecyclerView supplied by the caller; there is no lookup
 * or null check here, and getRoot returns the root unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListBinding
implements ViewBinding {

  public final ConstraintLayout rootLayout;

  public final RecyclerView recyclerView;

  public ListBinding(ConstraintLayout rootLayout, RecyclerView recyclerView) {

    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {

    return this.rootLayout;
  }

}
