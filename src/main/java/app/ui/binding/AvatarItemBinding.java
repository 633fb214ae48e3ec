/*
 * Inflates the avatar item layout and holds typed references to its root ConstraintLayout, an
 * image, a circular avatar and a text view. The static inflate method finds each required child by
 * ID and stops at the first one that is absent. It builds the binding only after all three lookups
 * succeed, so every field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;
import com.belvovia.belvovia.R;

public final class AvatarItemBinding
implements ViewBinding {

  public final ConstraintLayout rootLayout;

  public final ImageView imageView;

  public final CircleImageView avatarView;

  public final TextView textView;

  public AvatarItemBinding(ConstraintLayout rootLayout, ImageView imageView, CircleImageView avatarView, TextView textView) {

    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.avatarView = avatarView;
    this.textView = textView;
  }

  /**
   * The new view is not attached to root, which only supplies layout parameters, so the caller
   * must add getRoot() to a parent itself. Each call inflates a fresh view tree.
   */
  public static AvatarItemBinding inflate(LayoutInflater inflater, ViewGroup root) {

    View view = inflater.inflate(R.layout.avatar_item, root, false);
    ImageView imageView = ViewBindings.findChildViewById(view, R.id.iv_item_image);

    if (imageView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_item_image)));

    CircleImageView avatarView = ViewBindings.findChildViewById(view, R.id.iv_item_avatar);

    if (avatarView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_item_avatar)));

    TextView textView = ViewBindings.findChildViewById(view, R.id.tv_item_text);

    if (textView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_item_text)));

    // The cast throws ClassCastException if the layout's top-level view is not a ConstraintLayout.
    return new AvatarItemBinding((ConstraintLayout)view, imageView, avatarView, textView);
  }

  @Override
  public View getRoot() {

    return this.rootLayout;
  }

}
