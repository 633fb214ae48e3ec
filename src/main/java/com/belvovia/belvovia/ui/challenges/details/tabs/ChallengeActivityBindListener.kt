/*
 * Fills one activity row from its ChallengeTrackItem each time the holder is bound: icon, date,
 * distance, name, points and the overall-percent badge. Then it sets a click listener that hands
 * the row's track to the screen's callback.
 */
package com.belvovia.belvovia.ui.challenges.details.tabs

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.formatDistance
import com.belvovia.core.extensions.show
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.databinding.ChallengeActivityItemBinding
import kotlin.math.roundToInt
import com.belvovia.belvovia.ui.challenges.details.ChallengeTrackItem

class ChallengeActivityBindListener(
    private val onTrackClick: (track: Track) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<ChallengeTrackItem, ChallengeActivityItemBinding>
) : Function1<List<Any?>, Unit> {

    /**
     * The payload list is ignored, so every call rebinds the whole row.
     */
    override fun invoke(p1: List<Any?>) {
        with(holder.binding) {
            trackImageIv.setImageResource(holder.item.icon)
            // A null date leaves the text null.
            dateTv.text = holder.item.date?.toString("dd.MM.yyyy HH:mm")
            distanceTv.text = holder.item.distance.formatDistance(context = holder.context)
            nameTv.text = holder.item.track.name
            // A score of 0 or less hides all three points views, but their text is still filled
            // below.
            earnedPointsTv.isVisible = holder.item.trackProgress.score > 0
            newPositionDiffIv.isVisible = holder.item.trackProgress.score > 0
            totalPointsTv.isVisible = holder.item.trackProgress.score > 0
            earnedPointsTv.text = "+${holder.item.trackProgress.score}"
            totalPointsTv.text = holder.itemView.context.getString(R.string.text_total_points,
                holder.item.trackProgress.totalScore.toString()
            )
            // The track's progress is rounded to the nearest whole number, so 42.6 shows as 43
            // through text_percent.
            earnedPercentTv.text = holder.context.getString(R.string.text_percent,
                holder.item.trackProgress.progress.roundToInt().toString()
            )

            // Overall percent is shown for the active track, or as 0% on the first item below 10%
            fun setDate(item: ChallengeTrackItem, position: Int) = with(item.trackProgress) {
                // Rounds down to a multiple of ten, so 57.9 gives 5 after division and truncation,
                // then 50.
                val overallPercentRounded = (totalProgress / 10).toInt() * 10
                with(percentTv) {
                    when {
                        item.isActive -> {
                            show()
                            percentCircle.show()
                            text = "$overallPercentRounded%"
                        }
                        // The active check comes first, so an active first row shows its rounded
                        // value, not 0%.
                        totalProgress < 10 && position == 0 -> {
                            show()
                            percentCircle.show()
                            text = "0%"
                        }
                        else -> {
                            // Invisible rather than gone, so the badge keeps its space in the row.
                            isInvisible = true
                            percentCircle.isInvisible = true
                        }
                    }
                }
            }
            // If the holder has no adapter position (-1), the first-row 0% case cannot match.
            setDate(holder.item, holder.bindingAdapterPosition)
            // The listener keeps the holder, not the item, so the track is read when the click
            // happens.
            root.setSafeOnClickListener(ChallengeActivityTrackClickListener(onTrackClick, holder))
        }
    }
}
