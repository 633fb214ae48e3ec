/*
 * Holds two MaterialRadioButtons passed to the constructor and reports the first one as the root
 * view; the second is reached only through its own field.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class RadioPairBinding
implements ViewBinding {

  public final MaterialRadioButton firstRadioButton;

  public final MaterialRadioButton secondRadioButton;

  public RadioPairBinding(MaterialRadioButton firstRadioButton, MaterialRadioButton secondRadioButton) {

    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
  }

  @Override
  public View getRoot() {

    return this.firstRadioButton;
  }

}
