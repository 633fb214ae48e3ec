/*
 * Syncs the finish screen's step counter and progress bar with a three-page pager.
 */
package com.belvovia.belvovia.ui.tracker.finish;

import androidx.viewpager2.widget.ViewPager2;
import com.belvovia.belvovia.R;

public final class TrackerFinishPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final TrackerFinishFragment fragment;

    public TrackerFinishPageChangeCallback(TrackerFinishFragment fragment) {
        this.fragment = fragment;
    }

    // Called with the index of the page now shown
    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        this.fragment.getBinding().txtSubtitleTrackerFinishSteps.setText(this.fragment.getString(R.string.page_counter, String.valueOf(position + 1), "3"));
        // Index over three pages as a percentage: page 0 gives 0, page 1 gives 33.3 and page 2
        // gives 66.7, which the int cast truncates to 66.
        double percent = (position / 3.0d) * 100;
        this.fragment.getBinding().progressTrackerFinishSteps.setProgress((int) percent);
    }
}
