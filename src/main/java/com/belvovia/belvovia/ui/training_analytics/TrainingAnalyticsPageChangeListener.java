/*
 * Changes which piece of analytics state the map shows when the ViewPager2 page changes. Each
 * handled page copies one value from the fragment's TrainingAnalyticsViewModel into its published
 * holder and sets the other two holders to null. After page 0, 1 or 2 is selected, only that
 * page's value is non-null.
 */
package com.belvovia.belvovia.ui.training_analytics;

import androidx.viewpager2.widget.ViewPager2;

public final class TrainingAnalyticsPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final TrainingAnalyticsFragment fragment;

    public TrainingAnalyticsPageChangeListener(TrainingAnalyticsFragment trainingAnalyticsFragment) {
        this.fragment = trainingAnalyticsFragment;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        TrainingAnalyticsFragment trainingAnalyticsFragment = this.fragment;
        if (position != 0) {
            if (position != 1) {
                if (position == 2) {
                    TrainingAnalyticsViewModel viewModel = trainingAnalyticsFragment.getViewModel();
                    // Page 2: the record time range becomes the bounds, and the segment and marker
                    // are cleared.
                    viewModel.getRecordTimeBounds().setValue(viewModel.getRecordTimeRange());
                    trainingAnalyticsFragment.getViewModel().getMapSegment().setValue(null);
                    trainingAnalyticsFragment.getViewModel().getMapMarkerPercentage().setValue(null);
                    return;
                }
                // Any position other than 0, 1 or 2 leaves all three holders untouched, so they
                // keep whatever the previous page set.
                return;
            }
            TrainingAnalyticsViewModel viewModel = trainingAnalyticsFragment.getViewModel();
            // Page 1: the segment fractions are shown, and the marker and time bounds are cleared.
            viewModel.getMapSegment().setValue(viewModel.getSegmentFractions());
            trainingAnalyticsFragment.getViewModel().getMapMarkerPercentage().setValue(null);
            trainingAnalyticsFragment.getViewModel().getRecordTimeBounds().setValue(null);
            return;
        }
        TrainingAnalyticsViewModel viewModel = trainingAnalyticsFragment.getViewModel();
        // Page 0: the marker percentage is published, and the segment and bounds are cleared.
        viewModel.getMapMarkerPercentage().setValue(viewModel.getMarkerPercentage());
        trainingAnalyticsFragment.getViewModel().getMapSegment().setValue(null);
        trainingAnalyticsFragment.getViewModel().getRecordTimeBounds().setValue(null);
    }
}
