/*
 * Pairs a FrameLayout root with a RecyclerViewFixed list, and getRoot returns the frame. The
 * caller passes both views to the constructor, because no inflate or bind method is defined.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.belvovia.belvovia.views.RecyclerViewFixed;

public final class RecyclerFrameBinding implements ViewBinding {
    public final RecyclerViewFixed recyclerView;
    public final FrameLayout rootFrame;

    public RecyclerFrameBinding(FrameLayout rootFrame, RecyclerViewFixed recyclerView) {
        this.rootFrame = rootFrame;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return this.rootFrame;
    }
}
