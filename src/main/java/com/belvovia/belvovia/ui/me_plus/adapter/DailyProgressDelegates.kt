/*
 * Sets up rows for FeedWidgetModel.DailyProgress items using the adapterdelegates4 view-binding
 * DSL. On each bind it refills sportsContainer with one category_card per entry of sports and
 * passes four button taps to the caller's lambdas. It also gives expandBtn a kind-0
 * ToggleClickListener that shows or hides the distance and time cards.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.databinding.DailyProgressBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import kotlin.jvm.internal.Ref

object DailyProgressDelegates {
    @JvmStatic
    fun dailyProgressAdapterDelegate(
        sports: List<*>,
        onSetGoalsClicked: () -> Unit,
        onNextClicked: () -> Unit,
        onBackClicked: () -> Unit,
        onConnectHealthClicked: () -> Unit,
    ) = adapterDelegateViewBinding<FeedWidgetModel.DailyProgress, FeedWidgetModel, DailyProgressBinding>(
        { layoutInflater, root ->
            DailyProgressBinding.inflate(layoutInflater, root, false)
        },
        { item, _, _ -> item is FeedWidgetModel.DailyProgress },
        block = {
            bind {
                // Clearing first stops a rebound, recycled holder from stacking a second set of
                // cards; an empty sports list leaves the container empty.
                binding.sportsContainer.removeAllViews()
                sports.forEach {
                    val view = LayoutInflater.from(binding.sportsContainer.context)
                        .inflate(R.layout.category_card, binding.sportsContainer, false)
                    view.tag = it
                    binding.sportsContainer.addView(view)
                }

                binding.nextButton.setOnClickListener { onNextClicked() }
                binding.backButton.setOnClickListener { onBackClicked() }
                binding.setGoalsButton.setOnClickListener { onSetGoalsClicked() }
                binding.connectHealthButton.setOnClickListener { onConnectHealthClicked() }

                // A fresh BooleanRef starts at false on every bind, so the first tap after a bind
                // shows whichever cards have data.
                binding.expandBtn.setOnClickListener(
                    ToggleClickListener(
                        Ref.BooleanRef(), binding, this, 0
                    )
                )
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) },
    )
}
