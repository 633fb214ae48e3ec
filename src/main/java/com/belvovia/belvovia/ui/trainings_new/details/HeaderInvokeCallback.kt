/*
 * Wraps a zero-argument callback and forwards every invocation to it unchanged.
 */
package com.belvovia.belvovia.ui.trainings_new.details

internal class HeaderInvokeCallback(
    private val callback: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        callback.invoke()
    }
}
