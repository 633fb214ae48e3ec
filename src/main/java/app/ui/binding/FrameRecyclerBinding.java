/*
 * Pairs a FrameLayout root with the RecyclerView it holds, and getRoot returns the frame. There is
 * no inflate or bind method, so the caller supplies both views to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FrameRecyclerBinding implements ViewBinding {
    public final RecyclerView listView;
    public final FrameLayout rootFrame;

    public FrameRecyclerBinding(FrameLayout rootFrame, RecyclerView listView) {
        this.rootFrame = rootFrame;
        this.listView = listView;
    }

    @Override
    public View getRoot() {
        return this.rootFrame;
    }
}
