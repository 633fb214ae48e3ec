/*
 * Holds two MaterialCheckBox views with no layout container between them. getRoot returns the
 * first checkbox, so attaching the root adds only that view and not the second.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckboxPairBinding implements ViewBinding {
    public final MaterialCheckBox firstCheckBox;
    public final MaterialCheckBox secondCheckBox;

    public CheckboxPairBinding(MaterialCheckBox firstCheckBox, MaterialCheckBox secondCheckBox) {
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
    }

    @Override
    public View getRoot() {
        return this.firstCheckBox;
    }
}
