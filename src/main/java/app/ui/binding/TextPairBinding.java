/*
 * Holds two MaterialTextViews passed to the constructor and reports the first as the root view;
 * the second is reached only through its own field.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TextPairBinding
implements ViewBinding {

  public final MaterialTextView firstTextView;

  public final MaterialTextView secondTextView;

  public TextPairBinding(MaterialTextView firstTextView, MaterialTextView secondTextView) {

    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  public View getRoot() {

    return this.firstTextView;
  }

}
