/*
 * Acts as a click handler that forwards to onClick only if the enabled flag captured at
 * construction was true; otherwise a click does nothing.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

internal class ClickWhenEnabledLambda(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) : () -> Unit
{
    override fun invoke() {
        if (enabled) {
            onClick()
        }
    }
}
