/*
 * Wraps a no-argument action so that invoking it simply runs the action.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

internal class StepThreeItemClickLambda(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }

}
