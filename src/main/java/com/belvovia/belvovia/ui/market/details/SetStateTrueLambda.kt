/*
 * A no-argument callback that writes true into the captured Boolean state every time it is
 * invoked.
 */
package com.belvovia.belvovia.ui.market.details

import androidx.compose.runtime.MutableState

internal class SetStateTrueLambda(
    private val it: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        it.value = true
    }
}
