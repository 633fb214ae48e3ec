package com.belvovia.belvovia.ui.challenges_step.widget

import com.belvovia.core.utils.StringWrapper

/**
 * As a data class, equality, hashing and copy cover both title and value.
 */
data class ChallengeBonus(
    val title: StringWrapper,
    val value: StringWrapper,
)
