/*
 * Binds an existing settings row rooted at a ConstraintLayout. It requires a title, a divider, a
 * subtitle, a content layout, a value text and a toggle switch, in that order, and keeps all six
 * as public fields for the caller to set text and switch state. The first absent child raises a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import com.belvovia.belvovia.R;

public final class SettingsSwitchBinding implements ViewBinding {
    public final LinearLayout contentLayout;
    public final ConstraintLayout rootLayout;
    public final MaterialTextView subtitleText;
    public final MaterialTextView titleText;
    public final MaterialTextView valueText;
    public final View divider;
    public final SwitchCompat toggleSwitch;

    public SettingsSwitchBinding(ConstraintLayout rootLayout, MaterialTextView titleText, View divider, MaterialTextView subtitleText, LinearLayout contentLayout, MaterialTextView valueText, SwitchCompat toggleSwitch) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
        this.toggleSwitch = toggleSwitch;
    }

    /**
     * Does not inflate; rootView must already be inflated. The cast to ConstraintLayout runs only
     * after all six lookups succeed, so a wrong root type surfaces as ClassCastException rather
     * than as the missing-view error.
     */
    public static SettingsSwitchBinding bind(View rootView) {
        // id of the last looked-up view, reported when it is missing
        int id = R.id.tv_switch_title;
        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_switch_title);
        if (titleText != null) {
            id = R.id.switch_divider;
            // The divider is looked up as a plain View, so any view class with that id satisfies
            // it.
            View divider = ViewBindings.findChildViewById(rootView, R.id.switch_divider);
            if (divider != null) {
                id = R.id.tv_item_name;
                // The id tv_item_name is stored as subtitleText, so the field name and the id name
                // differ.
                MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.tv_item_name);
                if (subtitleText != null) {
                    id = R.id.switch_content_layout;
                    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.switch_content_layout);
                    if (contentLayout != null) {
                        id = R.id.tv_switch_value;
                        MaterialTextView valueText = ViewBindings.findChildViewById(rootView, R.id.tv_switch_value);
                        if (valueText != null) {
                            id = R.id.switch_toggle;
                            SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, R.id.switch_toggle);
                            if (toggleSwitch != null) {
                                return new SettingsSwitchBinding((ConstraintLayout) rootView, titleText, divider, subtitleText, contentLayout, valueText, toggleSwitch);
                            }
                        }
                    }
                }
            }
        }
        // For example, a row with a title and divider but no subtitle sets id to tv_item_name
        // before the failing lookup. The message then names that id, and the remaining three views
        // are never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
