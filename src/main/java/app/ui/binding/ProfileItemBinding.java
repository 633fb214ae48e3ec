package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class ProfileItemBinding
implements ViewBinding {

  public final ConstraintLayout rootLayout;

  public final MaterialTextView titleView;

  public final CircleImageView avatarView;

  public final View dividerView;

  public final MaterialTextView subtitleView;

  public ProfileItemBinding(ConstraintLayout rootLayout, MaterialTextView titleView, CircleImageView avatarView, View dividerView, MaterialTextView subtitleView) {

    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.avatarView = avatarView;
    this.dividerView = dividerView;
    this.subtitleView = subtitleView;
  }

  /**
   * Inflates without attaching, so the caller adds the view; root only supplies layout params. Ids
   * are checked in order and the first missing one throws.
   */
  public static ProfileItemBinding inflate(LayoutInflater inflater, ViewGroup root) {

    View view = inflater.inflate(2131558636, root, false);
    MaterialTextView titleView = (MaterialTextView)ViewBindings.findChildViewById(view, 2131362161);

    if (titleView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362161)));

    CircleImageView avatarView = (CircleImageView)ViewBindings.findChildViewById(view, 2131362664);

    if (avatarView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362664)));

    // The divider is taken as a plain View, so no cast can fail for it; only its absence throws.
    View dividerView = ViewBindings.findChildViewById(view, 2131362737);

    if (dividerView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362737)));

    MaterialTextView subtitleView = (MaterialTextView)ViewBindings.findChildViewById(view, 2131362816);

    if (subtitleView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362816)));

    // The inflated top view must be a ConstraintLayout, or this cast throws ClassCastException.
    return new ProfileItemBinding((ConstraintLayout)view, titleView, avatarView, dividerView, subtitleView);
  }

  @Override
  public View getRoot() {

    return this.rootLayout;
  }

}
