/*
 * Binds each OffsetItem in a list to an expandable card that shows whether the offset stood, plus
 * its distance, pace and route checks. Standing is read from StandingStatus using the item's id,
 * and it picks the background, status colour, icon and label. Tapping the card flips the item's
 * own expanded flag and asks the adapter to redraw that row. The panel state is then rebuilt from
 * the item on the next bind. The extra button reports the item's position to onItemClick.
 */
package com.belvovia.belvovia.ui.training.adapter

import android.view.View
import androidx.core.view.isVisible
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.StandingStatus
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.getColorCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.LayoutOffsetItemBinding
import app.offset.OffsetItem

fun offsetAdapterDelegate(showReason: Boolean, onItemClick: (position: Int) -> Unit) =
    adapterDelegateViewBinding<OffsetItem, Any, LayoutOffsetItemBinding>(
        { layoutInflater, root ->
            LayoutOffsetItemBinding.inflate(
                layoutInflater,
                root,
                false
            )
        }
    ) {

        bind {
            val offset = item
            // Only AUTO_STOOD and MANUALLY_STOOD count as stood; any other status, or a null from
            // StandingStatus.from, shows the item as not stood.
            val isStood = StandingStatus.from(offset.id)?.let { status ->
                status == StandingStatus.AUTO_STOOD || status == StandingStatus.MANUALLY_STOOD
            } ?: false

            binding.run {
                nameTextView.text = item.title
                distanceTextView.text = getString(
                    R.string.x_km, formatDistanceKm(item.distance)
                )
                mainCl.setBackgroundResource(
                    if (isStood) R.drawable.ic_offset_background_beige else R.drawable.ic_offset_background_grey
                )

                statusCardView.setCardBackgroundColor(
                    getColor(
                        if (isStood) com.belvovia.belvovia.R.color.green else R.color.red
                    )
                )

                statusIcon.setImageResource(
                    if (isStood) R.drawable.ic_checkmark else R.drawable.ic_close_circle
                )
                statusTextView.text = getString(
                    if (isStood) com.belvovia.belvovia.R.string.stood else R.string.not_stood
                )

                val criteria = item.criteria
                val distanceCriteria = criteria?.distance

                // With no distance criteria these views are left as they are, so their text and
                // icon are not set for this item.
                if (distanceCriteria != null) {
                    // Meeting the minimum exactly counts as valid: with min 5 and fact 5, the
                    // actual value uses the normal text colour and the denied icon is hidden.
                    val isValidDistance = distanceCriteria.fact >= distanceCriteria.min
                    distanceRequired.text = formatDistanceKm(distanceCriteria.min)
                    distanceActual.text = formatDistanceKm(distanceCriteria.fact)
                    distanceActual.setTextColor(
                        binding.root.context.getColorCompat(if (isValidDistance) R.color.text_color else R.color.color_secondary)
                    )
                    distanceDeniedIv.visibility = if (isValidDistance) View.GONE else View.VISIBLE
                }

                criteria?.pace?.let {
                    val isValidPace = it.stood ?: false
                    // A given aim wins; otherwise a range is built, so min 5 with no max shows "5
                    // - ∞", and neither bound shows "0 - ∞".
                    val paceAim =  it.aim ?: "${it.min ?: 0} - ${it.max ?: "\u221e"}"
                    paceRequired.text = paceAim
                    paceActual.text = it.fact
                    paceActual.setTextColor(
                        binding.root.context.getColorCompat(if (isValidPace) R.color.text_color else R.color.color_secondary)
                    )
                    paceDeniedIv.visibility = if (isValidPace) View.GONE else View.VISIBLE
                }

                // A null or false hasRoute both give the cancelled icon.
                val gpsActualResource = if (criteria?.hasRoute ==
                    true) R.drawable.ic_round_checkmark
                else com.belvovia.belvovia.R.drawable.ic_round_canceled
                gpsActual.setImageResource(gpsActualResource)

                // Visibility and arrow angle come from the item on every bind, so a reused view
                // holder shows this item's state.
                additionalCl.isVisible = offset.expanded
                arrowIcon.rotation = if (offset.expanded) 180f else 0f

                // Turns the arrow and toggles the expanded state of the item
                mainCardView.setSafeOnClickListener {
                    // From 0 the arrow turns to 180; from 180 it turns on to 360 and is then reset
                    // to 0, so it always turns the same way and ends at the collapsed angle.
                    arrowIcon.run {
                        if (rotation == 0f) animate().rotation(
                            180f
                        )
                        else animate().rotation(360f).withEndAction {
                            rotation = 0f
                        }
                    }.start()
                    item.expanded = !item.expanded
                    // Rebinding the row applies the new expanded flag to the panels.
                    bindingAdapter?.notifyItemChanged(bindingAdapterPosition)
                }

                // A manually denied item never shows the additional panel, even when expanded. The
                // reason appears only when showReason is set, the item is expanded and a reason
                // exists.
                if (StandingStatus.from(offset.id) == StandingStatus.MANUALLY_DENIED){
                    additionalCl.isVisible = false
                    infoText.isVisible = offset.expanded
                    reasonText.isVisible = showReason && offset.expanded && offset.reason != null
                    offset.reason?.let {
                        reasonText.text = it
                    }
                } else {
                    infoText.isVisible = false
                    reasonText.isVisible = false
                }

                additionalBtn.setSafeOnClickListener {
                    // Passes the item's own position field, not the adapter position.
                    onItemClick(item.position)
                }
            }
        }
    }
