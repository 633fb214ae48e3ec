/*
 * Builds the charts fragment's view binding by hand from its root view. It looks up the recycler
 * view, the share button and the track analyzer in that order, and returns a binding only when all
 * three are found. The root is cast straight to ConstraintLayout, so any other root type throws.
 */
package com.belvovia.belvovia.ui.training_analytics.tabs

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.views.TrackAnalyzerView
import app.ui.binding.FragmentTrainingAnalyticsChartsBinding
import androidx.viewbinding.ViewBindings

internal object TrainingAnalyticsChartsBindingFactory :
    (View) -> FragmentTrainingAnalyticsChartsBinding {
    override fun invoke(view: View): FragmentTrainingAnalyticsChartsBinding {
        // id holds the ID of the last view looked up, so the error below names the first missing
        // one. For example, if the share button is absent, id stays R.id.shareButton and the
        // message reports that resource name.
        var id = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
        if (recyclerView != null) {
            id = R.id.shareButton
            val shareButton = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView?
            if (shareButton != null) {
                id = R.id.trackAnalyzerView
                val analyzer = ViewBindings.findChildViewById<View>(view, id) as TrackAnalyzerView?
                if (analyzer != null) {
                    return FragmentTrainingAnalyticsChartsBinding(
                        view as ConstraintLayout,
                        recyclerView,
                        shareButton,
                        analyzer
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
