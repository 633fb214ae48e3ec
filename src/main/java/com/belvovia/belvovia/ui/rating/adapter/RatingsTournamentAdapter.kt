/*
 * Binds TournamentsRating items to rating rows in a RecyclerView, and ListAdapter diffs the list
 * through TournamentsDiffCallback. onCreateViewHolder inflates a binding for each holder, and
 * onBindViewHolder writes place, avatar, flag, name, score, highlight and movement arrow into it.
 * Taps leave through the two callback properties, which the click lambda reads only when a tap
 * happens, so assigning them after binding still takes effect.
 */
package com.belvovia.belvovia.ui.rating.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.ItemRatingTournamentBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.rating.model.RatingsItem
import com.belvovia.belvovia.ui.util.extensions.formatDistance
import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.show
import com.bumptech.glide.Glide
import com.hbb20.CountryCodePicker

internal class RatingsTournamentAdapter : ListAdapter<RatingsItem.TournamentsRating, RatingsTournamentAdapter.RatingsEventViewHolder>(
    TournamentsDiffCallback
) {

    /**
     * Gets the id of a tapped row whose isTeam is false; by default it does nothing.
     */
    var onClick: (Int) -> Unit = {}
    /**
     * Gets the whole item of a tapped team row; by default it does nothing.
     */
    var onTeamClick: (RatingsItem.TournamentsRating) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingsEventViewHolder {
        return RatingsEventViewHolder(
            ItemRatingTournamentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RatingsEventViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            root.context.let { context ->
                if (item.place > 0 && item.place < 4) {
                    // Places 1 to 3 show a medal in place of the number, so place 2, for example,
                    // shows the silver medal and hides the text.
                    medalIv.show()
                    place.hide()

                    // The else branch is reached only for place 3, because the outer check limits
                    // place to 1..3.
                    when (item.place) {
                        1 -> medalIv.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_gold_medal,
                                null
                            )
                        )
                        2 -> medalIv.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_silver_medal,
                                null
                            )
                        )
                        else -> medalIv.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_bronze_medal,
                                null
                            )
                        )
                    }
                } else {
                    medalIv.hide()
                    place.show()
                    // Place 0 shows a dash, and any other value outside 1..3, such as 7 or -1, is
                    // shown as its digits.
                    place.text = if (item.place == 0) {
                        "-"
                    } else {
                        item.place.toString()
                    }
                }

                // The placeholder Glide shows while loading depends on isTeam.
                Glide.with(root.context).load(item.avatar)
                    .placeholder(if (item.isTeam == true) R.drawable.ic_team_placeholder else R.drawable.ic_user_placeholder).into(avatarIv)

                flagIv.visibility = if (item.countryCode.isNullOrEmpty()) View.GONE else View.VISIBLE
                // A CountryCodePicker is built on each bind only to take its flag drawable. A null
                // countryCode passes "ru", but the flag view is GONE in that case.
                val ccp = CountryCodePicker(context)
                ccp.setCountryForNameCode(item.countryCode ?: "ru")
                flagIv.setImageDrawable(ccp.imageViewFlag.drawable)

                teamArrowIv.visibility = if (item.isTeam == true) View.VISIBLE else View.GONE
                name.text = item.name
                captainIv.visibility = if (item.isCaptain == true) View.VISIBLE else View.GONE
                // Uses value when it is set and otherwise the distance formatted by
                // formatDistance. When both are null, the text becomes null.
                value.text = item.value ?: item.distance?.let { formatDistance(it, context) }

                // Both branches set the background, so a recycled row never keeps the highlight of
                // the user's own row.
                root.background = ContextCompat.getDrawable(
                    context,
                    if (item.isMyRating) R.color.light_yellow else R.color.background_color
                )

                // A null isPositionUp hides the arrow, true selects the green up arrow and false
                // the red down arrow.
                positionIv.visibility = if (item.isPositionUp == null) View.GONE else View.VISIBLE
                positionIv.setBackgroundResource(
                    if (item.isPositionUp == true) R.drawable.ic_green_arrow_up else R.drawable.ic_red_arrow_down
                )

                // The listener is replaced on each bind and captures that bind's item, so a
                // recycled row reports the item it currently shows.
                root.setSafeOnClickListener {
                    if (item.isTeam == true) {
                        onTeamClick.invoke(item)
                    } else {
                        onClick.invoke(item.id)
                    }
                }
            }
        }
    }

    inner class RatingsEventViewHolder(val binding: ItemRatingTournamentBinding) :
        RecyclerView.ViewHolder(binding.root) {}
}
