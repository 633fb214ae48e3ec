/*
 * Holds a chart screen's root plus a list, a share icon and a TrackAnalyzerView as final fields
 * that the constructor sets once. getRoot hands back the root layout so the screen can attach it.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvovia.belvovia.views.TrackAnalyzerView;

/**
 * Charts tab of the training analytics, built by TrainingAnalyticsChartsBindingFactory.
 */
public final class FragmentTrainingAnalyticsChartsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The binding sets no adapter or layout manager here, so whoever uses it must supply them.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView shareButton;

    @NonNull
    public final TrackAnalyzerView analyzer;

    /**
     * Stores the four references without looking anything up or checking for null.
     */
    public FragmentTrainingAnalyticsChartsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView shareButton,
            @NonNull TrackAnalyzerView analyzer) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.shareButton = shareButton;
        this.analyzer = analyzer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
