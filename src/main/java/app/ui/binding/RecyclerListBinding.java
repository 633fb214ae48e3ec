/*
 * Inflates the recycler list layout and binds its RecyclerView and two text views. inflate checks
 * four IDs in order: the header, then the list, then the two text views. It throws
 * NullPointerException naming the first one missing, so a returned binding has every field
 * non-null and rootLayout set to the inflated top view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import com.belvovia.belvovia.R;

public final class RecyclerListBinding
implements ViewBinding {

  public final ConstraintLayout rootLayout;

  public final RecyclerView recyclerView;

  public final MaterialTextView firstTextView;

  public final MaterialTextView secondTextView;

  public RecyclerListBinding(ConstraintLayout rootLayout, RecyclerView recyclerView, MaterialTextView firstTextView, MaterialTextView secondTextView) {

    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup root) {

    // The view is inflated detached from root; root, when given, only supplies layout parameters
    // for the new view.
    View view = inflater.inflate(R.layout.recycler_list, root, false);

    // Required by the layout, but not kept in the binding
    if (ViewBindings.findChildViewById(view, R.id.tv_list_header) == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_list_header)));

    RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.rv_list_items);

    if (recyclerView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rv_list_items)));

    MaterialTextView firstTextView = ViewBindings.findChildViewById(view, R.id.tv_list_first);

    if (firstTextView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_list_first)));

    // Lookups are not cached, so each inflate call searches the fresh view tree four times.
    MaterialTextView secondTextView = ViewBindings.findChildViewById(view, R.id.tv_item_label);

    if (secondTextView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_item_label)));

    // Throws ClassCastException here if the layout's top view is not a ConstraintLayout.
    return new RecyclerListBinding((ConstraintLayout)view, recyclerView, firstTextView, secondTextView);
  }

  @Override
  public View getRoot() {

    return this.rootLayout;
  }

}
