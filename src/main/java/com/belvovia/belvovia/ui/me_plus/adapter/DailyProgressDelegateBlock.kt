/*
 * Fills one daily progress feed row from a FeedWidgetModel.DailyProgress item. It sets the date
 * label, then three metric blocks (steps, distance, screen time), each with a fact, a plan, a
 * capped percentage, an optional color and an optional tracker icon. It then shows either a
 * single-sport card or a horizontal sport list, depending on how many sports the item has and
 * whether Health Connect is enabled. The expanded state is the only state kept between binds: it
 * is read back from the rotation of the expand arrow and controls whether the distance and time
 * blocks are visible. Every bind rewrites all views and listeners, because holders are reused.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.belvovia.belvovia.databinding.DailyProgressBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.ui.common.MarginDecoration
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.floatOrZero
import com.belvovia.core.extensions.formatDuration
import com.belvovia.core.extensions.formatKilometers
import com.belvovia.core.extensions.formatThousandsString
import com.belvovia.core.extensions.getColorCompat
import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.show
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.math.min
import kotlin.math.roundToInt
import org.joda.time.DateTime

/**
 * The constructor sports list is a catalog that supplies names and icons by id, and it is also
 * handed to each sport-list adapter. The four callbacks take no arguments and are forwarded to
 * card clicks.
 */
class DailyProgressDelegateBlock(
    private val sports: List<Sport>,
    private val onStepsClick: () -> Unit,
    private val onDistanceClick: () -> Unit,
    private val onTimeClick: () -> Unit,
    private val onSportClick: () -> Unit,
) : (AdapterDelegateViewBindingViewHolder<FeedWidgetModel.DailyProgress, DailyProgressBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<FeedWidgetModel.DailyProgress, DailyProgressBinding>) {
        holder.bind {
            val context = holder.context
            // The arrow is rotated to 180 when expanded and to 0 when collapsed, so its rotation
            // carries the expanded state into the next bind of a reused holder.
            var isExpanded = holder.binding.expandCard.rotation != 0f

            // Format date
            val dateTime = DateTime.t(holder.item.data.date)
            // Compare the same date field of the item's date and of now
            val currentDay = DateTime.Property(dateTime, dateTime.b.i())
            val now = DateTime()
            val todayDay = DateTime.Property(now, now.b.i())
            val isCurrent = currentDay == todayDay
            // For example, the 5th of March formats as "05 March", with the month name in the
            // default locale.
            val formattedDate = dateTime.toString("dd MMMM")

            // When the date is today, the formatted date is passed as the argument of the "today"
            // string; other days show only the date.
            holder.binding.dateText.text =
                if (isCurrent) {
                    context.getString(R.string.today, formattedDate)
                } else {
                    formattedDate
                }

            // Configure card states based on current day
            holder.binding.stepsCard.isEnabled = !isCurrent
            holder.binding.stepsCard.alpha = if (isCurrent) 0.5f else 1f
            // The time card is shown only on today's row.
            holder.binding.timeCard.visibility = if (isCurrent) View.VISIBLE else View.GONE

            // Toggles the expanded state of the distance and time rows
            holder.binding.expandCard.setOnClickListener {
                // Flips the captured flag and animates the arrow, which leaves the rotation that
                // the next bind reads back as the state.
                isExpanded = !isExpanded
                holder.binding.expandCard.animate().rotation(if (isExpanded) 180f else 0f).start()
                // Expanding is not enough on its own: a block with no data stays hidden.
                holder.binding.distanceLoading.rootLayout.isVisible =
                    holder.item.data.distance != null && isExpanded
                holder.binding.timeLoading.rootLayout.isVisible =
                    holder.item.data.time != null && isExpanded
            }

            // Steps data
            val steps = holder.item.data.steps
            // Progress is a percentage, rounded and then capped above only: 87.6 gives 88, 134.2
            // gives 100, and a negative value passes through unchanged.
            val calculatedStepProgress = min(100, steps?.progress.floatOrZero().roundToInt())

            holder.binding.stepsLoading.apply {
                // When steps are null the block is hidden but is still filled, using the
                // floatOrZero fallbacks.
                rootLayout.isVisible = steps != null
                messageText.text = context.getString(R.string.steps)
                iconImage.setImageDrawable(l0.a_2.b(context, R.drawable.il_02_icon))

                // The plan is rounded to a whole number before formatThousandsString is applied,
                // so 9999.6 is passed as "10000".
                subtitleText.text =
                    context.getString(
                        R.string.plan,
                        steps
                            ?.target
                            .floatOrZero()
                            .roundToInt()
                            .toString()
                            .formatThousandsString(),
                    )

                titleText.text =
                    steps
                        ?.fact
                        .floatOrZero()
                        .roundToInt()
                        .toString()
                        .formatThousandsString()

                progressIndicator.setProgress(calculatedStepProgress)
                percentText.text =
                    context.getString(R.string.text_percentage, calculatedStepProgress.toString())

                // "red" and "green" have their own colors, and any other string falls back to
                // orange. A null color sets nothing, so these views keep the colors the holder
                // already had.
                steps?.color?.let { color ->
                    val colorRes =
                        when (color) {
                            "red" -> R.color.red_custom
                            "green" -> R.color.green_custom
                            else -> R.color.orange_custom
                        }
                    titleText.setTextColor(context.getColorCompat(colorRes))
                    percentText.setTextColor(context.getColorCompat(colorRes))
                    progressIndicator.setIndicatorColor(context.getColorCompat(colorRes))
                }

                // also returns the same nullable tracker type: the badge card is shown only when
                // the source maps to a type, and the ?.let sets its icon only in that case.
                TrackerType
                    .fromSource(steps?.source)
                    .also {
                        cardView.isVisible = it != null
                    }?.let {
                        closeIcon.setImageDrawable(
                            l0.a_2.b(context, it.iconRes()),
                        )
                    }
            }

            // Distance data
            val distance = holder.item.data.distance
            // Uses the same rounding and 100 cap as steps; the fact and the plan are formatted as
            // kilometers before they go into the label string.
            val calculatedDistanceProgress = min(100, distance?.progress.floatOrZero().roundToInt())
            val fact = distance?.fact?.formatKilometers()
            val factFormatter = context.getString(R.string.kilometers_label, fact)
            val target = distance?.target?.formatKilometers()
            val targetFormatter = context.getString(R.string.kilometers_label, target)

            holder.binding.distanceLoading.apply {
                // Unlike steps, this block also needs the row to be expanded.
                rootLayout.isVisible = distance != null && isExpanded
                messageText.text = context.getString(R.string.distance)
                iconImage.setImageDrawable(l0.a_2.b(context, R.drawable.ic_distance))

                subtitleText.text =
                    context.getString(R.string.plan, targetFormatter)
                titleText.text =
                    factFormatter
                progressIndicator.setProgress(calculatedDistanceProgress)
                percentText.text =
                    context.getString(
                        R.string.text_percentage,
                        calculatedDistanceProgress.toString(),
                    )

                // Uses the same color mapping as the steps block, including the fallback to
                // orange.
                distance?.color?.let { color ->
                    val colorRes =
                        when (color) {
                            "red" -> R.color.red_custom
                            "green" -> R.color.green_custom
                            else -> R.color.orange_custom
                        }
                    titleText.setTextColor(context.getColorCompat(colorRes))
                    percentText.setTextColor(context.getColorCompat(colorRes))
                    progressIndicator.setIndicatorColor(context.getColorCompat(colorRes))
                }

                TrackerType
                    .fromSource(distance?.source)
                    .also {
                        cardView.isVisible = it != null
                    }?.let {
                        closeIcon.setImageDrawable(
                            l0.a_2.b(context, it.iconRes()),
                        )
                    }
            }

            // Time data
            val time = holder.item.data.time
            // Uses the same rounding and 100 cap; the block below also depends on the expanded
            // state.
            val calculatedTimeProgress = min(100, time?.progress.floatOrZero().roundToInt())

            holder.binding.timeLoading.apply {
                rootLayout.isVisible = time != null && isExpanded
                messageText.text = context.getString(R.string.screen_time)
                iconImage.setImageDrawable(l0.a_2.b(context, R.drawable.ic_time))

                subtitleText.text =
                    context.getString(
                        R.string.plan,
                        formatDuration(time?.target, context, false),
                    )
                titleText.text =
                    formatDuration(time?.fact, context, true)
                progressIndicator.setProgress(calculatedTimeProgress)
                percentText.text =
                    context.getString(R.string.text_percentage, calculatedTimeProgress.toString())

                time?.color?.let { color ->
                    val colorRes =
                        when (color) {
                            "red" -> R.color.red_custom
                            "green" -> R.color.green_custom
                            else -> R.color.orange_custom
                        }
                    titleText.setTextColor(context.getColorCompat(colorRes))
                    percentText.setTextColor(context.getColorCompat(colorRes))
                    progressIndicator.setIndicatorColor(context.getColorCompat(colorRes))
                }

                TrackerType
                    .fromSource(time?.source)
                    .also {
                        cardView.isVisible = it != null
                    }?.let {
                        closeIcon.setImageDrawable(
                            l0.a_2.b(context, it.iconRes()),
                        )
                    }
            }

            // These are the item's own recorded sports and shadow the catalog in the constructor.
            // A null list becomes empty, so neither the single-sport card nor the list is shown.
            val sports = holder.item.data.sports ?: emptyList()
            // The card needs exactly one sport and Health Connect enabled; its rows are still
            // filled when only the count matches.
            holder.binding.singleSportCard.isGone = sports.size != 1 || !holder.item.isHealthConnectEnabled
            if (sports.size == 1) {
                val sport = sports.first()
                // Looks up the catalog entry by sportId for the display name and icon. When no
                // entry matches, the name and icon keep whatever they showed before.
                this.sports
                    .find { it.id == sport.sportId }
                    ?.let { sport ->
                        holder.binding.singleSportName.text = sport.name
                        holder.binding.singleSportIcon.setImageDrawable(l0.a_2.b(context, sport.localIcon))
                    }
                holder.binding.singleStepsRow.apply {
                    // Both null and zero steps hide the row; for example, 0f hides it, while 0.4f
                    // shows "0".
                    container.isVisible = sport.steps != null && sport.steps != 0f
                    labelText.text = context.getString(R.string.steps)
                    valueText.text = sport.steps.floatOrZero().roundToInt().toString()
                }
                holder.binding.singleTimeRow.apply {
                    container.isVisible = sport.time != null
                    labelText.text = context.getString(R.string.text_time)
                    valueText.text = formatDuration(sport.time, context, true)
                }
                val distance = sport.distance?.formatKilometers()
                holder.binding.singleDistanceRow.apply {
                    container.isVisible = sport.distance != null
                    labelText.text = context.getString(R.string.distance)
                    valueText.text = context.getString(R.string.kilometers_label, distance)
                }
            }

            // Sports list
            holder.binding.sportsList.isVisible =
                sports.size > 1 && holder.item.isHealthConnectEnabled
            // The list needs more than one sport and Health Connect enabled, but the adapter is
            // set up whenever there is more than one sport.
            if (sports.size > 1) {
                // A new adapter is created on every bind, and it shares the same sports catalog.
                val sportAdapter =
                    ListDelegationAdapter(
                        dailyProgressSportAdapterDelegate(this.sports),
                    )

                // Rebinding a reused holder would otherwise add another decoration each time and
                // make the margins grow, so one is added only when none is present.
                if (holder.binding.sportsList.itemDecorationCount == 0) {
                    holder.binding.sportsList.addItemDecoration(
                        MarginDecoration(
                            context = context,
                            orientation = MarginDecoration.Orientation.HORIZONTAL,
                            normal = R.dimen.d_12,
                            leftSpan = R.dimen.d_17,
                            rightSpan = R.dimen.d_12,
                        ),
                    )
                }

                holder.binding.sportsList.adapter = sportAdapter
                sportAdapter.items = sports
            }

            val isHealthConnectEnabled = holder.item.isHealthConnectEnabled
            // Exactly one of the two containers is shown, chosen by the item's Health Connect
            // flag.
            if (isHealthConnectEnabled) {
                holder.binding.connectedContainer.show()
                holder.binding.disconnectedContainer.hide()
            } else {
                holder.binding.connectedContainer.hide()
                holder.binding.disconnectedContainer.show()
            }

            // Click handlers
            holder.binding.stepsCard.setSafeOnClickListener {
                // The listeners are replaced on every bind, so a reused holder never keeps a stale
                // handler; since the callbacks get no item, the host cannot tell which row was
                // tapped.
                onStepsClick()
            }

            holder.binding.distanceCard.setSafeOnClickListener {
                onDistanceClick()
            }

            holder.binding.timeCard.setSafeOnClickListener {
                onTimeClick()
            }

            holder.binding.sportButton.setSafeOnClickListener {
                onSportClick()
            }
        }
    }
}
