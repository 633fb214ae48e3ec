/*
 * Renders the team summary row. It fills the score and bonus text views, builds one AdditionalItem
 * per extra.others entry and shows those items in a nested list. The arrow shows only when that
 * list is non-empty. Taps on the bonus label are handled by BonusClickListener, which receives the
 * list and the binding.
 */
package com.belvovia.belvovia.ui.rating.team.adapter

import androidx.core.view.isVisible
import com.belvovia.belvovia.R
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.ItemRatingTeamScoreBinding
import uimodel.RatingTeamScoreUiItem

val ratingTeamScoreAdapter =
    adapterDelegateViewBinding<RatingTeamScoreUiItem, Any, ItemRatingTeamScoreBinding>(
        { layoutInflater, root ->
            ItemRatingTeamScoreBinding.inflate(layoutInflater, root, false)
        }
    ) {
        bind {
            val adapterItem =
                itemView.context.resources.getStringArray(R.array.bonus_names)

            binding.apply {
                item.apply {
                    distanceScoreTv.text = totalScore
                    totalScoreTv.text = title
                    bonusTv.text = extra?.total
                    bonusMembersTv.text = extraScore
                }
            }

            // Null when extra or others is null; each position is the entry's value as text.
            val listBonusMembers =
                item.extra?.others?.map { others ->
                    AdditionalItem(
                        title = "",
                        position = others.value.toString(),
                        isCaptain = true
                    )
                }

            // Names are matched by index, so with three names and two bonus rows the third name is
            // unused, and rows beyond the names keep an empty title.
            adapterItem.forEachIndexed { index, s ->
                listBonusMembers?.getOrNull(index)?.title = s
            }
            // A new adapter is created on every bind, so recycled views never show a previous
            // item's bonuses.
            val delegateAdapter =
                ListDelegationAdapter(ratingsMemberAdditionalDelegate)
            binding.additionalRv.adapter = delegateAdapter

            delegateAdapter.items = listBonusMembers


            binding.bonusArrowIv.isVisible = !listBonusMembers.isNullOrEmpty()

            binding.bonusLabel.setOnClickListener(
                BonusClickListener(listBonusMembers, binding)
            )
        }
    }
