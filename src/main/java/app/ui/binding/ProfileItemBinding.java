/*
 * Inflates the profile list item layout and binds its title, circular avatar, divider and
 * subtitle. inflate checks each of the four required IDs in turn and throws NullPointerException
 * with the missing ID's resource name. So any binding it returns has every field set, and
 * rootLayout is the inflated top view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;
import com.belvovia.belvovia.R;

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
   * Creates a new, unattached view on each call; root only provides layout parameters, so the
   * caller attaches getRoot() itself.
   */
  public static ProfileItemBinding inflate(LayoutInflater inflater, ViewGroup root) {

    View view = inflater.inflate(R.layout.profile_item, root, false);
    MaterialTextView titleView = ViewBindings.findChildViewById(view, R.id.tv_profile_item_title);

    if (titleView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_profile_item_title)));

    CircleImageView avatarView = ViewBindings.findChildViewById(view, R.id.iv_profile_item_avatar);

    if (avatarView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_profile_item_avatar)));

    // Typed as a plain View, so without a cast callers can change only generic properties such as
    // visibility.
    View dividerView = ViewBindings.findChildViewById(view, R.id.profile_item_divider);

    if (dividerView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.profile_item_divider)));

    MaterialTextView subtitleView = ViewBindings.findChildViewById(view, R.id.tv_profile_item_subtitle);

    if (subtitleView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_profile_item_subtitle)));

    // The cast fails with ClassCastException if the layout's top view is not a ConstraintLayout.
    // The argument order matches the constructor: title, avatar, divider, subtitle.
    return new ProfileItemBinding((ConstraintLayout)view, titleView, avatarView, dividerView, subtitleView);
  }

  @Override
  public View getRoot() {

    return this.rootLayout;
  }

}
