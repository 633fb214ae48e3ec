/*
 * Holds a list of strings and passes that same list to SportTypes each time it is composed.
 */
package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composable

/**
 * Re-runs SportTypes with the captured list.
 */
internal class SportTypesLambda3(
    private val sportTypes: List<String>,
    private val `$changed`: Int,
) {
    @Composable
    operator fun invoke() {
        SportTypes(sportTypes)
    }
}
