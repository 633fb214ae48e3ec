/*
 * Wraps a single ViewPager2 that is both the only field and the root returned by getRoot; the
 * constructor stores it with no lookup or check.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class PagerBinding implements ViewBinding {

    @NonNull
    public final ViewPager2 pager;

    public PagerBinding(@NonNull ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return pager;
    }

}
