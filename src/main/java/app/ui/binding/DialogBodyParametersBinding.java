/*
 * Gives typed access to a dialog layout's views: two buttons, a checkbox and two input fields,
 * each set once in the constructor and never changed. Callers reach the views as public final
 * fields and attach the layout through getRoot.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Body parameters dialog, built by BodyParametersBinding from the inflated root.
 */
public final class DialogBodyParametersBinding implements ViewBinding {

    /**
     * Kept private, so getRoot is the only way to reach it, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton dialogBodyParametersCancelBtn;

    @NonNull
    public final MaterialCheckBox dialogBodyParametersGenderCheckbox;

    /**
     * Height and weight are nested InputFieldBinding objects, so their inner views are reached one
     * level down through each binding's own fields.
     */
    @NonNull
    public final InputFieldBinding dialogBodyParametersHeight;

    @NonNull
    public final AppCompatButton dialogBodyParametersSaveBtn;

    @NonNull
    public final InputFieldBinding dialogBodyParametersWeight;

    public DialogBodyParametersBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton dialogBodyParametersCancelBtn,
            @NonNull MaterialCheckBox dialogBodyParametersGenderCheckbox,
            @NonNull InputFieldBinding dialogBodyParametersHeight,
            @NonNull AppCompatButton dialogBodyParametersSaveBtn,
            @NonNull InputFieldBinding dialogBodyParametersWeight) {
        this.rootView = rootView;
        this.dialogBodyParametersCancelBtn = dialogBodyParametersCancelBtn;
        this.dialogBodyParametersGenderCheckbox = dialogBodyParametersGenderCheckbox;
        this.dialogBodyParametersHeight = dialogBodyParametersHeight;
        this.dialogBodyParametersSaveBtn = dialogBodyParametersSaveBtn;
        this.dialogBodyParametersWeight = dialogBodyParametersWeight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
