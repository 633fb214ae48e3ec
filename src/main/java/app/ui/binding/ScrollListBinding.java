/*
 * Holds typed references to a scrolling screen: a ConstraintLayout root, a NestedScrollView, an
 * inner content ConstraintLayout, three titles, a nested binding for an included sub-layout, a
 * RecyclerView and an action button. It has no lookup method, so every reference comes from the
 * constructor without checks. getRoot returns rootLayout, not the scroll view.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import com.belvovia.belvovia.databinding.IncludedBinding;

public final class ScrollListBinding
implements ViewBinding {

  public final ConstraintLayout rootLayout;

  public final ConstraintLayout contentLayout;

  public final MaterialTextView firstTitle;

  public final MaterialTextView secondTitle;

  public final MaterialTextView thirdTitle;

  /**
   * This is a nested binding, not a view; its widgets are reached through that object's own
   * members.
   */
  public final IncludedBinding innerBinding;

  public final RecyclerView recyclerView;

  public final MaterialButton actionButton;

  public final NestedScrollView scrollView;

  /**
   * The three MaterialTextView title arguments sit next to each other, so callers must keep their
   * order.
   */
  public ScrollListBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, MaterialTextView firstTitle, MaterialTextView secondTitle, MaterialTextView thirdTitle, IncludedBinding innerBinding, RecyclerView recyclerView, MaterialButton actionButton, NestedScrollView scrollView) {

    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.firstTitle = firstTitle;
    this.secondTitle = secondTitle;
    this.thirdTitle = thirdTitle;
    this.innerBinding = innerBinding;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.scrollView = scrollView;
  }

  @Override
  public View getRoot() {

    return this.rootLayout;
  }

}
