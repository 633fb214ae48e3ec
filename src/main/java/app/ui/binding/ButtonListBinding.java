/*
 * Holds typed references to a ConstraintLayout root, a nested binding for an included sub-layout,
 * an action button and a RecyclerView. There is no lookup method, so callers build it with views
 * they have already found, and getRoot returns the root layout they passed in.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import com.belvovia.belvovia.databinding.IncludedBinding;

public final class ButtonListBinding
implements ViewBinding {

  public final ConstraintLayout rootLayout;

  public final IncludedBinding innerBinding;

  public final MaterialButton actionButton;

  public final RecyclerView recyclerView;

  public ButtonListBinding(ConstraintLayout rootLayout, IncludedBinding innerBinding, MaterialButton actionButton, RecyclerView recyclerView) {

    this.rootLayout = rootLayout;
    this.innerBinding = innerBinding;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {

    return this.rootLayout;
  }

}
