package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Re-runs SportTypes with the captured list, forwarding the captured flags with bit 0 set.
 */
internal class SportTypesLambda3(
    private val sportTypes: List<*>,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int) {
        val currentSportTypes = sportTypes
        val updatedChanged = updateChangedFlags(`$changed` or 0b0001)
        val composer = p1
        SportTypes(currentSportTypes, composer, updatedChanged)
    }
}
