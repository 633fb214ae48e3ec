/*
 * Shows track charts together with a legend of colored labels, one for each chart type the track
 * has data for. setTrackData hands the points to the charts view, then rebuilds the legend from
 * scratch. Points selected on the charts are forwarded to onPointSelected.
 */
package com.belvovia.belvovia.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.ViewTrackAnalyzerBinding
import app.ui.TrackDataPoint

class TrackAnalyzerView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Each chart type pairs a color resource with a label string resource for its legend entry,
     * and declaration order sets legend order.
     */
    enum class Chart(@ColorRes val color: Int, @StringRes val label: Int) {
        ALTITUDE(R.color.chart_altitude, R.string.label_altitude),
        PACE(R.color.chart_pace, R.string.common_pice),
        HEARTBEAT(R.color.chart_heartbeat, R.string.label_heartbeat),
        SPEED(R.color.chart_speed, R.string.label_speed),
    }

    /**
     * Inflated eagerly with this as parent, so the child views exist as soon as construction
     * finishes.
     */
    private val binding = ViewTrackAnalyzerBinding.inflate(LayoutInflater.from(context), this)

    var onPointSelected: ((TrackDataPoint) -> Unit)? = null

    init {
        // The property is read when a point is selected, so a listener set after construction
        // still receives points; while it is null, selections are dropped.
        binding.charts.onPointSelected = { point ->
            onPointSelected?.invoke(point)
        }
    }

    fun setTrackData(trackData: List<TrackDataPoint>) {
        binding.charts.trackData = trackData
        // Clearing first keeps repeated calls from stacking duplicate legend entries.
        binding.container.removeAllViews()
        // Only list the charts the track has data for
        Chart.entries.asSequence()
                .filter { chart ->
                    when (chart) {
                        // These checks run after trackData is assigned above, so they see the new
                        // points; ALTITUDE always passes, so a track with no speed, heartbeat or
                        // pace data lists ALTITUDE alone.
                        Chart.SPEED -> binding.charts.hasSpeedData()
                        Chart.HEARTBEAT -> binding.charts.hasHeartbeatData()
                        Chart.PACE -> binding.charts.hasPaceText()
                        else -> true
                    }
                }
                .forEach { chart ->
                    val view = ColorLabelView(context)
                    view.setColor(chart.color)
                    view.setLabel(view.context.getString(chart.label))
                    binding.container.addView(view)
                }
    }
}
