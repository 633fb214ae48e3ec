package com.belvovia.belvovia.ui.challenges_step.widget

import com.belvovia.core.utils.StringWrapper

/**
 * As a data class, equality, hashing and copy cover both label and amount.
 */
data class ChallengeBonus(
    val label: StringWrapper,
    val amount: StringWrapper,
)
