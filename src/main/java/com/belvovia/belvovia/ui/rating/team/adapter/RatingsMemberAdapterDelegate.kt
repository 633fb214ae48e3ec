/*
 * Builds a list adapter delegate that renders one tournament rating row per
 * RatingsItem.TournamentsRating. Each bind sets the place or medal, avatar, flag, name, value, row
 * highlight and movement arrow. It also wires the avatar and row clicks, then fills a nested
 * recycler with score breakdown rows taken from the item's score and extra. Every view is set on
 * every bind because row views are reused between items.
 */
package com.belvovia.belvovia.ui.rating.team.adapter

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.rating.model.RatingsItem
import com.belvovia.belvovia.ui.util.extensions.formatDistance
import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.show
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.hbb20.CountryCodePicker
import com.belvovia.belvovia.databinding.ItemRatingsMemberBinding

/**
 * Team rows send the whole item to onTeamClick and other rows send only their id to onClick; both
 * callbacks default to doing nothing.
 */
fun ratingsMembersTournamentAdapter(
    onClick: (id: Int) -> Unit = {},
    onTeamClick: (ratingsItem: RatingsItem.TournamentsRating) -> Unit = {},
): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<RatingsItem.TournamentsRating, Any, ItemRatingsMemberBinding>(
        { layoutInflater, parent -> ItemRatingsMemberBinding.inflate(layoutInflater, parent, false) }
    ) {
            bind {
                binding.run {
                    val rating = item
                    // Places 1 to 3 swap the number text for a medal; for example, place 2 hides
                    // the text and shows the silver medal.
                    if (rating.place in 1..3) {
                        medalIv.show()
                        place.hide()
                        rating.apply {
                            val res = binding.root.context.resources
                            when (place) {
                                1 -> medalIv.setImageDrawable(ResourcesCompat.getDrawable(res, R.drawable.ic_gold_medal, null))
                                2 -> medalIv.setImageDrawable(ResourcesCompat.getDrawable(res, R.drawable.ic_silver_medal, null))
                                3 -> medalIv.setImageDrawable(ResourcesCompat.getDrawable(res, R.drawable.ic_bronze_medal, null))
                            }
                        }
                    } else {
                        medalIv.hide()
                        place.show()
                        // A place of 0 renders as "-", and any other place outside 1 to 3 renders
                        // as its number, such as "7".
                        place.text = if (rating.place == 0) "-" else rating.place.toString()
                    }

                    // The placeholder depends on isTeam, so team and user rows show different
                    // images until the avatar loads.
                    Glide.with(itemView.context)
                        .load(rating.avatar)
                        .placeholder(if (rating.isTeam) R.drawable.ic_team_placeholder else R.drawable.ic_user_placeholder)
                        .into(binding.avatar)

                    // The flag is hidden when the code is null or empty, but the picker still
                    // runs, using "ru" when the code is null, and its flag drawable is set on
                    // flagIv anyway.
                    flagIv.isVisible = rating.countryCode.isNullOrEmpty().not()
                    val ccp = CountryCodePicker(itemView.context)
                    ccp.setCountryForNameCode(rating.countryCode ?: "ru")
                    flagIv.setImageDrawable(ccp.imageViewFlag.drawable)

                    teamArrowIv.isVisible = rating.isTeam

                    binding.name.text = rating.name
                    captainIv.isVisible = rating.isCaptain

                    // A non-null value always wins; otherwise the distance is formatted, and when
                    // both are null the text ends up null.
                    val valueText = if (rating.value != null) rating.value else {
                        rating.distance?.let { distanceFully ->
                            formatDistance(distanceFully, itemView.context)
                        }
                    }

                    value.text = valueText

                    // The current user's own rating is tinted light yellow so it stands out in the
                    // list.
                    root.background = ContextCompat.getDrawable(
                        itemView.context,
                        if (rating.isMyRating) R.color.light_yellow else R.color.background_color
                    )


                    // A null isPositionUp hides the arrow; true selects the green up icon and
                    // false the red down icon.
                    arrowIv.isVisible = rating.isPositionUp != null
                    arrowIv.setBackgroundResource(if (rating.isPositionUp == true) R.drawable.ic_green_arrow_up else R.drawable.ic_red_arrow_down)

                    avatar.setSafeOnClickListener {
                        // The item is read when the click happens, so the callback gets whatever
                        // the row is bound to at that moment.
                        val ratingItem = item
                        if (ratingItem.isTeam) {
                            onTeamClick(ratingItem)
                        } else {
                            onClick(ratingItem.id)
                        }
                    }
                    // The open button shows only when there is score or extra data for the nested
                    // breakdown list.
                    openBtn.isVisible = rating.extra != null || rating.score != null

                    root.setOnClickListener(RatingsMemberClickListener(binding))

                    // A new nested adapter is created on every bind rather than reused from an
                    // earlier bind.
                    val adapter = ListDelegationAdapter(
                        ratingsMemberAdditionalDelegate
                    )
                    binding.recycler.adapter = adapter
                    // Rows follow a fixed order: distance points, then the bonus total, then one
                    // row per entry in others, labelled with its key. When score and extra are
                    // both null the list is empty.
                    val items = mutableListOf<ScoreRow>().apply {
                        item.score?.let { scoreResponse ->
                            scoreResponse.score?.let {
                                add(ScoreRow(context.getString(R.string.distance_points), it, false))
                            }
                        }
                        item.extra?.let { extra ->
                            extra.total?.let { total ->
                                add(ScoreRow(context.getString(R.string.bonus_score), total, false))
                            }
                            extra.others?.let { otherList ->
                                addAll(otherList.map { entry ->
                                    ScoreRow(context.getString(R.string.category_x, entry.key), entry.value.toString(), false)
                                })
                            }
                        }
                    }
                    adapter.items = items
                }
            }
    }
