/*
 * Binds a DailySportGoal into a daily-progress card by finding its sport by id in the list given
 * at construction. The matched sport fills the card's label and icon. The goal's step, distance
 * and time values then choose one of four layouts for the nested content, or hide it. A null value
 * and 0 both count as absent.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.View
import app.ui.binding.CardItemDailyProgressBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.DailySportGoal
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.core.extensions.floatOrZero
import com.belvovia.core.extensions.formatDuration
import com.belvovia.core.extensions.formatKilometers
import com.belvovia.core.extensions.getDrawableCompat
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.math.roundToInt

internal class DailyProgressSportBinding(private val sports: List<Sport>) :
    (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {

    override fun invoke(viewHolder: AdapterDelegateViewBindingViewHolder<*, *>) {
        // The block runs on every bind of the holder, so binding and item are read again each time
        // rather than cached.
        viewHolder.bind {
            val binding = viewHolder.binding as CardItemDailyProgressBinding
            val goal = viewHolder.item as DailySportGoal
            // When no sport has goal.sportId, the label and icon are cleared and the content is
            // hidden.
            sports.firstOrNull { it.id == goal.sportId }?.let { sport ->
                binding.labelText.setText(sport.name)
                binding.iconImage.setImageDrawable(viewHolder.context.getDrawableCompat(sport.localIcon))
                // Steps count only for step-type sports. Example: steps 5000, distance 0, time 30
                // on a non-step sport gives isStep false and isDistance false, so the time branch
                // runs.
                val isStep = goal.steps != null && goal.steps != 0f && sport.isStepType
                val isTime = goal.time != null && goal.time != 0f
                val isDistance = goal.distance != null && goal.distance != 0f
                val contentBinding = binding.contentBinding
                // Steps with distance come first, then steps, distance and time alone
                when {
                    isStep && isDistance -> {
                        contentBinding.root.visibility = View.VISIBLE
                        // roundToInt rounds ties upward, so 4999.5 steps show as 5000.
                        val step = goal.steps.floatOrZero().roundToInt()
                        val goalKm = goal.distance?.formatKilometers()
                        val distanceMax = viewHolder.context.getString(R.string.days_progress_card_distance_goal, goalKm)
                        val label = "${
                            distanceMax
                            }${viewHolder.context.getString(R.string.steps)}/${viewHolder.context.getString(R.string.calorie)}"
                        contentBinding.labelText.setText(label)
                        // The value reads as the rounded step count, a slash, then the formatted
                        // distance-goal string.
                        val value = "$step / $distanceMax"
                        contentBinding.valueText.setText(value)
                    }
                    isStep -> {
                        contentBinding.root.visibility = View.VISIBLE
                        val label = viewHolder.context.getString(R.string.steps)
                        contentBinding.labelText.setText(label)
                        val value = "${goal.steps.floatOrZero().roundToInt()}"
                        contentBinding.valueText.setText(value)
                    }
                    // Reached only when steps are absent or the sport is not step type.
                    isDistance -> {
                        contentBinding.root.visibility = View.VISIBLE
                        val distanceMax =
                            viewHolder.context.getString(
                                R.string.days_progress_card_distance_goal,
                                goal.distance?.formatKilometers(),
                            )
                        val label = viewHolder.context.getString(R.string.calorie)
                        contentBinding.labelText.setText(label)
                        contentBinding.valueText.setText(distanceMax)
                    }
                    // Time comes last, so a goal with both distance and time shows only the
                    // distance.
                    isTime -> {
                        contentBinding.root.visibility = View.VISIBLE
                        val label = viewHolder.context.getString(R.string.days_progress_card_time_goal)
                        contentBinding.labelText.setText(label)
                        contentBinding.valueText.setText(
                            goal.time.formatDuration(viewHolder.context, true),
                        )
                    }
                    else -> {
                        // GONE, not INVISIBLE, so the card gives up the content area's space.
                        contentBinding.root.visibility = View.GONE
                    }
                }
            } ?: run {
                // Each field is reset because a reused holder could still show the previous
                // sport's label, icon and content.
                binding.labelText.setText("")
                binding.iconImage.setImageDrawable(null)
                binding.contentBinding.root.visibility = View.GONE
            }
        }
    }
}
