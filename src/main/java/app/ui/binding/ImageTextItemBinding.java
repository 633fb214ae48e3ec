/*
 * Inflates the image-and-text item layout and returns a binding that holds its root
 * ConstraintLayout, an image view and a text view. inflate looks up both children by ID and throws
 * NullPointerException naming the first one missing, so a returned binding always has both set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import com.belvovia.belvovia.R;

public final class ImageTextItemBinding
implements ViewBinding {

  public final ConstraintLayout rootLayout;

  public final AppCompatImageView imageView;

  public final MaterialTextView textView;

  public ImageTextItemBinding(ConstraintLayout rootLayout, AppCompatImageView imageView, MaterialTextView textView) {

    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

  public static ImageTextItemBinding inflate(LayoutInflater inflater, ViewGroup root) {

    // false keeps the new view detached, and root, if non-null, only supplies layout parameters.
    // The caller or the parent container must therefore attach the view itself.
    View view = inflater.inflate(R.layout.image_text_item, root, false);
    AppCompatImageView imageView = ViewBindings.findChildViewById(view, R.id.iv_item_image);

    if (imageView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_item_image)));

    MaterialTextView textView = ViewBindings.findChildViewById(view, R.id.tv_item_text);

    if (textView == null)
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_item_text)));

    // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
    return new ImageTextItemBinding((ConstraintLayout)view, imageView, textView);
  }

  @Override
  public View getRoot() {

    return this.rootLayout;
  }

}
