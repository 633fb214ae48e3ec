/*
 * Holds one team result: title and value text plus an optional icon id.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import com.belvovia.core.utils.StringWrapper

data class ChallengeTeamResult(
    val title: StringWrapper,
    val value: StringWrapper,
    val icon: Int?
)
