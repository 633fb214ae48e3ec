/*
 * Holds a ConstraintLayout root with a CircleImageView, a RecyclerView, two MaterialTextViews and
 * one IncludedBinding. The constructor only stores what it is given, and getRoot returns the
 * ConstraintLayout. Nothing here sets an adapter or layout manager on listView, so the caller must
 * supply them.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import com.belvovia.belvovia.databinding.IncludedBinding;

@SuppressWarnings("unused")
public final class ProfileListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CircleImageView avatar;

    /**
     * An IncludedBinding object rather than a View, so it must be built before this constructor is
     * called.
     */
    @NonNull
    public final IncludedBinding includeHeader;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    public ProfileListBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull CircleImageView avatar, @NonNull IncludedBinding includeHeader,
            @NonNull RecyclerView listView, @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.includeHeader = includeHeader;
        this.listView = listView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
