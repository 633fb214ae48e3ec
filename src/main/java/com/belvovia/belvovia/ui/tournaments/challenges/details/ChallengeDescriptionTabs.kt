/*
 * Supplies tab titles for the challenge description pager and a layout listener for its list.
 * ChallengeTabsConfig gives every tab the conditions title whatever its position.
 * ActiveChallengeTabsConfig maps positions to progress, activity or conditions.
 */
package com.belvovia.belvovia.ui.tournaments.challenges.details

import android.view.ViewTreeObserver
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.tournaments.challenges.details.ChallengeDescriptionFragment.ActiveStateTab
import com.google.android.material.tabs.TabLayoutMediator

object ChallengeTabsConfig {
    fun getPagerAttachCallback() = TabLayoutMediator.TabConfigurationStrategy { tab, _ ->
        tab.setText(R.string.challenge_tab_conditions)
    }
}

object ActiveChallengeTabsConfig {
    fun getPagerAttachCallback() = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
        tab.setText(
            when (position) {
                // Positions are compared with ActiveStateTab values in order; any position that
                // matches neither gets the conditions title.
                ActiveStateTab.PROGRESS.position -> R.string.challenge_tab_progress
                ActiveStateTab.ACTIVITY.position -> R.string.activity
                else -> R.string.challenge_tab_conditions
            }
        )
    }
}

/** Once the body card is laid out, the pages' list leaves scrolling to the screen around it. */
class ChallengeDescriptionLayoutListener(private val fragment: ChallengeDescriptionFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // A layout pass can arrive after the fragment's view is gone, and then the binding is left
        // untouched. Otherwise only the first RecyclerView child of pages changes, and only if one
        // exists.
        if (fragment.view == null) return
        (fragment.binding.pages.children.firstOrNull { it is RecyclerView } as RecyclerView?)?.isNestedScrollingEnabled = false
    }
}
