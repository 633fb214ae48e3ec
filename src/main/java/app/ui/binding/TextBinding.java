/*
 * Wraps one MaterialTextView, which getRoot returns as the root, for a layout made of a single
 * text view.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TextBinding
implements ViewBinding {

  public final MaterialTextView textView;

  public TextBinding(MaterialTextView textView) {

    this.textView = textView;
  }

  @Override
  public View getRoot() {

    return this.textView;
  }

}
