package com.belvovia.belvovia.ui.training_analytics;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Points the map at the data for the selected page and clears the other two values, so at most one
 * of them is non-null.
 */
public final class TrainingAnalyticsPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final TrainingAnalyticsFragment fragment;

    public TrainingAnalyticsPageChangeListener(TrainingAnalyticsFragment trainingAnalyticsFragment) {
        this.fragment = trainingAnalyticsFragment;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        TrainingAnalyticsFragment trainingAnalyticsFragment = this.fragment;
        // Page 0 publishes the marker percentage, page 1 the segment fractions, and page 2 the
        // record time range.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    TrainingAnalyticsViewModel viewModel = trainingAnalyticsFragment.getViewModel();
                    viewModel.recordTimeBounds.getValue().setValue(viewModel.recordTimeRange);
                    trainingAnalyticsFragment.getViewModel().mapSegment.getValue().setValue(null);
                    trainingAnalyticsFragment.getViewModel().mapMarkerPercentage.getValue().setValue(null);
                    return;
                }
                // Any other index leaves all three values as they were.
                return;
            }
            TrainingAnalyticsViewModel viewModel = trainingAnalyticsFragment.getViewModel();
            viewModel.mapSegment.getValue().setValue(viewModel.segmentFractions);
            trainingAnalyticsFragment.getViewModel().mapMarkerPercentage.getValue().setValue(null);
            trainingAnalyticsFragment.getViewModel().recordTimeBounds.getValue().setValue(null);
            return;
        }
        TrainingAnalyticsViewModel viewModel = trainingAnalyticsFragment.getViewModel();
        viewModel.mapMarkerPercentage.getValue().setValue(viewModel.markerPercentage);
        trainingAnalyticsFragment.getViewModel().mapSegment.getValue().setValue(null);
        trainingAnalyticsFragment.getViewModel().recordTimeBounds.getValue().setValue(null);
    }
}
