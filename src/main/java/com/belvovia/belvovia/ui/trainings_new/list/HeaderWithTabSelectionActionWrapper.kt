/*
 * Wraps a no-argument action in a function object that simply runs it.
 */
package com.belvovia.belvovia.ui.trainings_new.list

private class HeaderWithTabSelectionActionWrapper(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
