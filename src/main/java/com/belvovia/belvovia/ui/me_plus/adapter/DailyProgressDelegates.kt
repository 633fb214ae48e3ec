package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import app.ui.binding.DailyProgressBinding
import kotlin.jvm.internal.Ref

object DailyProgressDelegates {
    @JvmStatic
    fun dailyProgressAdapterDelegate(
        sports: List<*>,
        onSetGoalsClicked: () -> Unit,
        onNextClicked: () -> Unit,
        onBackClicked: () -> Unit,
        onConnectHealthClicked: () -> Unit,
    ) = v7.c_2<FeedWidgetModel.DailyProgress, FeedWidgetModel, DailyProgressBinding>(
        { layoutInflater, root ->
            DailyProgressBinding.inflate(layoutInflater, root, false)
        },
        { item, _, _ -> item is FeedWidgetModel.DailyProgress },
        {
            s {
                // Cleared first so that rebinding a reused view does not stack duplicate cards.
                x.sportsContainer.removeAllViews()
                sports.forEach {
                    val view = LayoutInflater.from(x.sportsContainer.context)
                        .inflate(R.layout.category_card, x.sportsContainer, false)
                    // Each card carries its list element as its tag. No other data is bound to it
                    // here.
                    view.tag = it
                    x.sportsContainer.addView(view)
                }

                x.nextButton.setOnClickListener { onNextClicked() }
                x.backButton.setOnClickListener { onBackClicked() }
                x.setGoalsButton.setOnClickListener { onSetGoalsClicked() }
                x.connectHealthButton.setOnClickListener { onConnectHealthClicked() }

                // A fresh BooleanRef is made on each run, so the toggle state restarts at false
                // whenever this block runs again.
                x.expandBtn.setOnClickListener(
                    ToggleClickListener(
                        Ref.BooleanRef(), x, this, 0
                    )
                )
            }
        },
        { parent -> LayoutInflater.from(parent.context) },
    )
}
