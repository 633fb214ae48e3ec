/*
 * Keeps a preview screen's page counter text in step with the page selected in a ViewPager2.
 */
package com.belvovia.belvovia.ui.preview;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public final class MediaPreviewPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MediaPreviewFragment fragment;
    public final List pageList;

    public MediaPreviewPageChangeListener(MediaPreviewFragment fragment, List pageList) {
        this.fragment = fragment;
        this.pageList = pageList;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        // Positions start at zero, so selecting position 0 of five pages shows "1/5"; the list
        // size is read on every selection.
        this.fragment.getBinding().pageCounter.setText((position + 1) + "/" + this.pageList.size());
    }
}
