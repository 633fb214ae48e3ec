/*
 * Shows one page of seven day bars with a weekday header, a date range and back/next paging.
 * setData or setPeriodLength store state and call updateViews, which rebuilds all columns for the
 * current periodIndex. In volume mode with a target, bars are scaled against the page maximum and
 * a card is placed over that maximum through setMaxCardPosition. Otherwise bars come straight from
 * progressList. The buttons change periodIndex and call updateViews, which also decides whether
 * each button is shown.
 */
package com.belvovia.belvovia.views.progress

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.belvovia.belvovia.databinding.ProgressPeriodsTableBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.floatOrZero
import com.belvovia.core.extensions.getColorCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import androidx.viewbinding.ViewBindings
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class ProgressPeriodsTableView : ConstraintLayout {
    private val binding: ProgressPeriodsTableBinding
    private var startDate: DateTime? = null
    /**
     * Holds seven zeros until setData replaces it, so one empty page can render.
     */
    private var progressList: List<Float> = List(7) { 0f }
    private var valuesList: List<Double> = List(7) { 0.0 }
    private var periodIndex = DEFAULT_POSITION
    /**
     * Affects only the dates in the range label. The slice of values and progress always advances
     * by 7 per page.
     */
    private var periodLength = 1
    /**
     * Only checked for null; its numeric value is never read here.
     */
    private var targetValue : Int? = null
    private var isVolumeMode : Boolean = false
    private var isCyclic : Boolean = false

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.progress_tables_periods, this)
        val backButton = requireChild(R.id.backButton) as AppCompatImageButton
        requireChild(R.id.headerContainer) as LinearLayout
        val divider = requireChild(R.id.divider)
        requireChild(R.id.label) as MaterialTextView
        val bottomDivider = requireChild(R.id.bottomDivider)
        requireChild(R.id.title) as MaterialTextView
        val cardView = requireChild(R.id.cardView) as MaterialCardView
        val cardTriangle = requireChild(R.id.cardTriangle)
        val cardLabel = requireChild(R.id.cardLabel) as MaterialTextView
        val nextButton = requireChild(R.id.nextButton) as AppCompatImageButton
        val dateLabel = requireChild(R.id.dateLabel) as MaterialTextView
        val daysOfWeekContainer = requireChild(R.id.daysOfWeekContainer) as LinearLayout
        val daysContainer = requireChild(R.id.daysContainer) as LinearLayout
        val bottomPlaceholder = requireChild(R.id.bottomPlaceholder)
        requireChild(R.id.placeholderText) as MaterialTextView
        val topDivider = requireChild(R.id.topDivider)
        requireChild(R.id.subtitle) as MaterialTextView
        val prefixLabel = requireChild(R.id.prefixLabel) as MaterialTextView
        binding = ProgressPeriodsTableBinding.bind(this)

        binding.backButton.setSafeOnClickListener {
            // Clamped so the index never goes below the first page.
            periodIndex = max(0, periodIndex - 1)
            updateViews()
        }

        binding.nextButton.setSafeOnClickListener {
            // Has no upper bound here; updateViews hides this button on the last page.
            periodIndex++
            updateViews()
        }
    }

    // Looks up a child of the inflated layout, failing when the layout lacks it.
    private fun requireChild(id: Int): View {
        val view: View? = ViewBindings.findChildViewById<View>(this, id)
        if (view == null) {
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return view
    }

    /**
     * For example, with periodIndex 2 and periodLength 1, the range covers days 14 through 20
     * after startDate. Both strings are empty when startDate is null.
     */
    private fun getCurrentPeriodDates(): Pair<String, String> {
        val startDate = startDate?.plusDays(periodIndex * 7 * periodLength)
        val endDate = startDate?.plusDays(periodLength * 7 - 1)
        return Pair(
            startDate?.toString("dd MMM") ?: "",
            endDate?.toString("dd MMM") ?: "",
        )
    }

    /**
     * Does nothing when the view has no lifecycle owner. Otherwise it polls every 50 ms until the
     * card has been measured. It then sets the card's start margin so the card's center sits over
     * the center of column index. For example, a container 700 wide, index 2 and a card 80 wide
     * give 700 × (2/7 + 1/14) − 40 = 210.
     */
    private fun setMaxCardPosition(index: Int) {
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        lifecycleOwner.lifecycleScope.launch {
            var cardWidth = binding.cardView.measuredWidth
            while (cardWidth == 0) {
                cardWidth = binding.cardView.measuredWidth
                delay(50)
            }

            val coordinate = index * (1f / 7f)
            val computedMargin = binding.daysContainer.measuredWidth * (coordinate + 1f / 7 / 2) - binding.cardView.measuredWidth / 2
            val margin = computedMargin.roundToInt()
            val params = binding.cardView.layoutParams as? ViewGroup.MarginLayoutParams
            if (params != null) {
                params.marginStart = margin
                binding.cardView.layoutParams = params
            }
        }
    }

    // Rebuilds the day columns, labels and bars for the currently shown period.
    fun updateViews() {
        val startValuesIndex = periodIndex * 7

        val dates = getCurrentPeriodDates()

        // Hidden on every rebuild; the card reappears only if some bar hits the page maximum
        // below.
        binding.cardView.visibility = View.GONE
        binding.cardTriangle.visibility = View.GONE

        val prefixText = context.getString(when {
            isVolumeMode && targetValue != null -> {
                if (!isCyclic) {
                    R.string.progress_periods_table_prefix_label_volume_target
                } else {
                    R.string.progress_periods_table_prefix_label_cyclic_label
                }
            }
            else -> {
                R.string.progress_periods_table_prefix_label
            }
        })

        binding.prefixLabel.text = prefixText

        binding.daysContainer.removeAllViews()
        binding.daysOfWeekContainer.removeAllViews()
        // Each of the seven columns gets weight 1, so all share the width equally. Weekday names
        // come from the first seven days after startDate; every page starts a whole number of
        // weeks later, so they still line up.
        for (dayIndex in 1 until 8) {
            binding.daysContainer.addView(
                ProgressBarView(context),
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            )
            binding.daysOfWeekContainer.addView(
                MaterialTextView(context).apply {
                    text = startDate?.plusDays(dayIndex - 1)?.toString("EE")
                    textSize = 10f
                    setTextColor(context.getColorCompat(R.color.color_in_progress))
                    gravity = Gravity.CENTER
                },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            )
        }
        binding.dateLabel.text = context.getString(
            R.string.progress_periods_table_date_label,
            dates.first,
            dates.second,
        )

        // Both ends are clamped to the list size, and an end not past the start collapses to an
        // empty slice. For example, with 10 values, page 1 takes indices 7 to 9 and page 2 is
        // empty. Values are divided by 1000 when cyclic and by 60 otherwise.
        val valuesSublist = valuesList
            .subList(
                min(startValuesIndex, valuesList.size),
                min(valuesList.size, startValuesIndex + 7)
                    .let { if (it > startValuesIndex) it else min(startValuesIndex, valuesList.size) }
            )
            .map { it / (if (isCyclic) {1000} else {60}) }

        // Falls back to 0.0 when the page has no values.
        val valuesMax = valuesSublist.maxByOrNull { it } ?: 0.0

        for (dayIndex in 0 until binding.daysContainer.childCount) {
            val view = binding.daysContainer.getChildAt(dayIndex)

            if (view is ProgressBarView) {
                if (isVolumeMode && targetValue != null) {
                    // The tallest bar is scaled to 0.8 of the height. A 0/0 on an all-zero page
                    // gives NaN, which becomes 0.
                    val progress = (valuesSublist.getOrNull(dayIndex) ?: 0.0).div(valuesMax).let {
                        if (it.isNaN()) 0f else it.toFloat()
                    }.times(0.8f)
                    view.progress = progress

                    // Only a value equal to the page maximum yields exactly 0.8. If several days
                    // tie, each one relaunches positioning and rewrites the label.
                    if (progress == 0.8f) {
                        // Formats with two decimals in the default locale.
                        val volume = String.format("%.2f", valuesSublist.getOrNull(dayIndex)?.toFloat().floatOrZero())
                        setMaxCardPosition(dayIndex)
                        binding.cardView.visibility = View.VISIBLE
                        binding.cardTriangle.visibility = View.VISIBLE
                        binding.cardLabel.text = if (!isCyclic) {
                            context.getString(R.string.progress_periods_table_card_volume, volume)
                        } else {
                            context.getString(R.string.progress_periods_table_card_hydration, volume)
                        }
                    }
                } else {
                    // Indexed from the start of the whole list, offset by the page.
                    view.progress =
                        progressList.getOrNull(startValuesIndex + dayIndex).floatOrZero()
                }
            }
        }

        // INVISIBLE rather than GONE keeps the header layout from shifting.
        binding.backButton.visibility = if (periodIndex > 0) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        // Checks progressList even in volume mode. For example, with 14 entries, page 0 shows the
        // button (14 > 7) but page 1 does not (14 > 14 is false).
        binding.nextButton.visibility = if (progressList.size > (periodIndex + 1) * 7) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Replaces every field and returns to the first page.
     */
    fun setData(data: ProgressPeriodsData) {
        startDate = data.startDate
        progressList = data.progress
        valuesList = data.values
        periodLength = data.periodLength
        periodIndex = DEFAULT_POSITION
        // A target is kept only when it is a Double, rounded to Int; any other type clears it.
        targetValue = (data.target as? Double)?.roundToInt()
        isVolumeMode = data.isVolumeMode
        isCyclic = data.isCyclic

        updateViews()
    }

    /** Bars of the periods from their progress alone (the challenge's progress tab). */
    fun setData(progress: List<Float>) {
        // Leaves startDate, values, target and both mode flags as they were.
        progressList = progress
        periodIndex = DEFAULT_POSITION
        updateViews()
    }

    fun setPeriodLength(length: Int) {
        // Keeps the current page and changes only the date range shown.
        periodLength = length
        updateViews()
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
