/*
 * Wraps one of three form layouts in a single binding type; the variant field decides what the
 * generic header, body, footer and label slots hold and which class getRoot casts the root to.
 * bindForm binds an existing ConstraintLayout row with a leading view, a value and a label.
 * bindMultiField binds an existing LinearLayout with an input field, an icon and two texts. The
 * five-argument constructor builds a radio-button form. Neither factory inflates, so the view must
 * already exist.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import com.belvovia.belvovia.R;

public final class FormLayoutBinding implements ViewBinding {
    // selects the concrete type of the root group: 0 LinearLayoutCompat, 1 ConstraintLayout, else LinearLayout
    public final int variant;
    public final View footerView;
    public final View headerView;
    public final View bodyView;
    public final ViewGroup rootGroup;
    public final View labelView;

    /**
     * bindForm passes variant 1 and bindMultiField passes 2. The View slots are
     * generic, so what each holds depends on the variant.
     */
    public FormLayoutBinding(ViewGroup rootGroup, View headerView, View bodyView, View footerView, AppCompatTextView labelView, int variant) {
        this.variant = variant;
        this.rootGroup = rootGroup;
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.labelView = labelView;
    }

    /**
     * Fixes variant at 0, which matches the LinearLayoutCompat parameter, so the getRoot cast
     * holds for this constructor. The radio group goes into labelView and the two radio buttons
     * into bodyView and footerView.
     */
    public FormLayoutBinding(LinearLayoutCompat rootGroup, View headerView, AppCompatRadioButton bodyButton, RadioGroup radioGroup, AppCompatRadioButton footerButton) {
        this.variant = 0;
        this.rootGroup = rootGroup;
        this.headerView = headerView;
        this.bodyView = bodyButton;
        this.labelView = radioGroup;
        this.footerView = footerButton;
    }

    /**
     * Looks up three children of rootView in order and throws on the first one missing. In the
     * result, headerView is the leading view, bodyView is the value text, footerView is the root
     * itself and labelView is the label, with variant 1.
     */
    public static FormLayoutBinding bindForm(View rootView) {
        // id of the last looked-up view, reported when it is missing
        int id = R.id.form_leading_view;
        View iconImage = ViewBindings.findChildViewById(rootView, R.id.form_leading_view);
        if (iconImage != null) {
            id = R.id.tv_form_value;
            AppCompatTextView value = ViewBindings.findChildViewById(rootView, R.id.tv_form_value);
            if (value != null) {
                // The cast runs before the label lookup. So a root that is not a ConstraintLayout
                // throws ClassCastException whether the label is present or missing.
                ConstraintLayout root = (ConstraintLayout) rootView;
                id = R.id.tv_form_label;
                AppCompatTextView label = ViewBindings.findChildViewById(rootView, R.id.tv_form_label);
                if (label != null) {
                    return new FormLayoutBinding(root, iconImage, value, root, label, 1);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs five lookups in order; til_form_input is required to exist but is not stored. With all
     * five present, inputField becomes headerView and iconImage becomes bodyView.
     */
    public static FormLayoutBinding bindMultiField(View rootView) {
        // id of the last looked-up view, reported when it is missing
        int id = R.id.et_form_input;
        TextInputEditText inputField = ViewBindings.findChildViewById(rootView, R.id.et_form_input);
        if (inputField != null) {
            id = R.id.iv_form_icon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.iv_form_icon);
            if (iconImage != null) {
                id = R.id.tv_item_title;
                MaterialTextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_item_title);
                if (titleText != null) {
                    id = R.id.tv_form_second_field;
                    MaterialTextView secondFieldText = ViewBindings.findChildViewById(rootView, R.id.tv_form_second_field);
                    if (secondFieldText != null) {
                        id = R.id.til_form_input;
                        if (ViewBindings.findChildViewById(rootView, R.id.til_form_input) != null) {
                            // titleText lands in footerView and secondFieldText in labelView. The root must be
                            // a LinearLayout to match the variant 2 cast in getRoot.
                            return new FormLayoutBinding((LinearLayout) rootView, inputField, iconImage, titleText, secondFieldText, 2);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        // The casts only check the type; they do not convert it. A caller of the six-argument
        // constructor who pairs, say, a ConstraintLayout with variant 2 gets ClassCastException
        // here, not at construction.
        switch (this.variant) {
            case 0:
                return (LinearLayoutCompat) this.rootGroup;
            case 1:
                return (ConstraintLayout) this.rootGroup;
            default:
                return (LinearLayout) this.rootGroup;
        }
    }
}
