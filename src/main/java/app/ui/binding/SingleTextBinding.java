/*
 * Wraps one AppCompatTextView, which is both the only view held and the root returned by getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding
implements ViewBinding {

  public final AppCompatTextView textView;

  public SingleTextBinding(AppCompatTextView textView) {

    this.textView = textView;
  }

  @Override
  public View getRoot() {

    return this.textView;
  }

}
