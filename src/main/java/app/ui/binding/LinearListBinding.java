/*
 * Holds a LinearLayoutCompat root and a RecyclerView, both passed to the constructor; getRoot
 * returns the root so a host can attach the whole layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LinearListBinding
implements ViewBinding {

  public final LinearLayoutCompat rootLayout;

  public final RecyclerView recyclerView;

  public LinearListBinding(LinearLayoutCompat rootLayout, RecyclerView recyclerView) {

    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {

    return this.rootLayout;
  }

}
