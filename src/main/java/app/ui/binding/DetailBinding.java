/*
 * Binds an already inflated detail layout. bind looks up two buttons, six text views, an icon, a
 * ShapeableImageView avatar and a RecyclerView under the given view, then wraps them with that
 * view, cast to ConstraintLayout, as the root. Each lookup is followed by a null check that throws
 * NullPointerException naming the missing ID, so the first absent view in lookup order stops
 * binding and no partial binding is returned. Callers then read the public final fields and use
 * getRoot for the layout's top view.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import com.belvovia.belvovia.R;

public final class DetailBinding
implements ViewBinding {

  public final ConstraintLayout rootLayout;

  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public final MaterialTextView firstTitle;

  public final AppCompatImageView icon;

  public final MaterialTextView secondTitle;

  public final RecyclerView recyclerView;

  public final MaterialTextView thirdTitle;

  public final MaterialTextView fourthTitle;

  public final ShapeableImageView avatarImage;

  public final MaterialTextView fifthTitle;

  public final MaterialTextView sixthTitle;

  /**
   * Stores each argument as given, with no checks; bind is the path that guarantees every field is
   * non-null.
   */
  public DetailBinding(ConstraintLayout rootLayout, MaterialButton firstButton, MaterialButton secondButton, MaterialTextView firstTitle, AppCompatImageView icon, MaterialTextView secondTitle, RecyclerView recyclerView, MaterialTextView thirdTitle, MaterialTextView fourthTitle, ShapeableImageView avatarImage, MaterialTextView fifthTitle, MaterialTextView sixthTitle) {

    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstTitle = firstTitle;
    this.icon = icon;
    this.secondTitle = secondTitle;
    this.recyclerView = recyclerView;
    this.thirdTitle = thirdTitle;
    this.fourthTitle = fourthTitle;
    this.avatarImage = avatarImage;
    this.fifthTitle = fifthTitle;
    this.sixthTitle = sixthTitle;
  }

  /**
   * This takes a view that already exists and neither inflates nor attaches anything. view must be
   * the layout's top-level ConstraintLayout. Passing a child or a different layout fails either at
   * one of the null checks or at the final cast.
   */
  public static DetailBinding bind(View view) {

    // findChildViewById searches the descendants of view for the ID and returns null when none
    // matches. The check below turns that null into an exception with a readable message.
    MaterialButton firstButton = ViewBindings.findChildViewById(view, R.id.btn_detail_first);

    if (firstButton == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_detail_first)));

    MaterialButton secondButton = ViewBindings.findChildViewById(view, R.id.btn_detail_second);

    if (secondButton == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_detail_second)));

    MaterialTextView firstTitle = ViewBindings.findChildViewById(view, R.id.tv_detail_first_title);

    if (firstTitle == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_detail_first_title)));

    AppCompatImageView icon = ViewBindings.findChildViewById(view, R.id.iv_detail_icon);

    if (icon == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_detail_icon)));

    MaterialTextView secondTitle = ViewBindings.findChildViewById(view, R.id.tv_detail_second_title);

    if (secondTitle == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_detail_second_title)));

    RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.rv_detail_list);

    if (recyclerView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rv_detail_list)));

    MaterialTextView thirdTitle = ViewBindings.findChildViewById(view, R.id.tv_detail_third_title);

    if (thirdTitle == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_detail_third_title)));

    MaterialTextView fourthTitle = ViewBindings.findChildViewById(view, R.id.tv_detail_fourth_title);

    if (fourthTitle == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_detail_fourth_title)));

    ShapeableImageView avatarImage = ViewBindings.findChildViewById(view, R.id.iv_detail_avatar);

    if (avatarImage == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_detail_avatar)));

    MaterialTextView fifthTitle = ViewBindings.findChildViewById(view, R.id.tv_detail_fifth_title);

    if (fifthTitle == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_detail_fifth_title)));

    MaterialTextView sixthTitle = ViewBindings.findChildViewById(view, R.id.tv_detail_sixth_title);

    if (sixthTitle == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_detail_sixth_title)));

    // This line is reached only when all eleven lookups succeed. The cast throws
    // ClassCastException if view is not a ConstraintLayout, even though the lookups have already
    // run.
    return new DetailBinding((ConstraintLayout)view, firstButton, secondButton, firstTitle, icon, secondTitle, recyclerView, thirdTitle, fourthTitle, avatarImage, fifthTitle, sixthTitle);
  }

  /**
   * Returns the same view that was passed to bind.
   */
  @Override
  public View getRoot() {

    return this.rootLayout;
  }

}
