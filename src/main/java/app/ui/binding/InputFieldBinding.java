/*
 * Wraps a LinearLayout root together with a TextInputEditText and a TextInputLayout. bind finds
 * the two children under an inflated root and throws if either is absent, while the constructor
 * takes views a caller already holds. getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.belvovia.belvovia.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class InputFieldBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextInputEditText inputEdit;

    @NonNull
    public final TextInputLayout inputLayout;

    public InputFieldBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextInputEditText inputEdit, @NonNull TextInputLayout inputLayout) {
        this.rootLayout = rootLayout;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Looks up the edit text first and the input layout second. id always holds the id being
     * searched, so on a miss it names that child. A view of the wrong class fails with
     * ClassCastException at its assignment, and a root that is not a LinearLayout fails at the
     * final cast.
     */
    @NonNull
    public static InputFieldBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by resource name.
        int id;
        missingId: {
            id = R.id.showPasswordIcon;
            TextInputEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.switchCompat;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            return new InputFieldBinding((LinearLayout) rootView, inputEdit, inputLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
