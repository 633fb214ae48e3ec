/*
 * Binds an existing layout whose top view is a SwipeRefreshLayout around a RecyclerView. bind
 * finds the list by ID and throws NullPointerException with its resource name if it is absent. It
 * then stores the root twice, as rootLayout and as swipeRefreshLayout, so both fields refer to the
 * same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.belvovia.belvovia.R;

public final class RefreshListBinding
implements ViewBinding {

  public final SwipeRefreshLayout rootLayout;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The parameter order differs from the field order: the RecyclerView comes first, then the root,
   * then the refresh layout.
   */
  public RefreshListBinding(RecyclerView recyclerView, SwipeRefreshLayout rootLayout, SwipeRefreshLayout swipeRefreshLayout) {

    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public static RefreshListBinding bind(View view) {

    RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.rv_refresh_list);

    if (recyclerView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rv_refresh_list)));

    // The root view is both the binding root and the refresh layout
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)view;

    return new RefreshListBinding(recyclerView, swipeRefreshLayout, swipeRefreshLayout);
  }

  @Override
  public View getRoot() {

    return this.rootLayout;
  }

}
