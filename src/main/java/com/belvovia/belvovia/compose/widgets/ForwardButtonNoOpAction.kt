/*
 * An action class whose invoke does nothing; each instance is separate.
 */
package com.belvovia.belvovia.compose.widgets

private class ForwardButtonNoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
