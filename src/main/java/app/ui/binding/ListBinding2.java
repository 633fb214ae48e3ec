/*
 * Binds an existing ConstraintLayout that must contain a close button, an item list and a title
 * text, checked in that order. The first two are kept as fields; the title is only required to
 * exist. A missing child raises a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import com.belvovia.belvovia.R;

public final class ListBinding2 implements ViewBinding {
    public final ImageButton closeButton;
    public final RecyclerView itemList;
    public final ConstraintLayout rootLayout;

    public ListBinding2(ConstraintLayout rootLayout, ImageButton closeButton, RecyclerView itemList) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.itemList = itemList;
    }

    /**
     * Does not inflate; rootView must be the already-created layout root. It must also be a
     * ConstraintLayout, or the cast at the return throws ClassCastException after all three
     * lookups pass.
     */
    public static ListBinding2 bind(View rootView) {
        // id of the last looked-up view, reported when it is missing
        int id = R.id.btn_list_close;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.btn_list_close);
        if (closeButton != null) {
            id = R.id.rv_dialog_items;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, R.id.rv_dialog_items);
            if (itemList != null) {
                id = R.id.tv_list_title;
                if (ViewBindings.findChildViewById(rootView, R.id.tv_list_title) != null) {
                    return new ListBinding2((ConstraintLayout) rootView, closeButton, itemList);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
