/*
 * Lists the challenge tabs, each with a title string and an icon drawable.
 */
package com.belvovia.belvovia.ui.tournaments.challenges

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belvovia.belvovia.R

/**
 * One tab per ChallengesViewModel.ChallengesType, in the same order.
 */
enum class ChallengeTabs(@StringRes val title: Int, @DrawableRes val icon: Int) {
    /**
     * The pager takes its page count from these entries and indexes ChallengesType.entries by the
     * same position, so both enums need equal length.
     */
    PERSONAL(R.string.challenges_tab_personal, R.drawable.ic_user_placeholder),
    ACTIVE(R.string.active, R.drawable.ic_run_black_24),
    REGISTRATION(R.string.challenges_tab_registration, R.drawable.ic_calendar)
}
