/*
 * Singleton click handler whose invoke does nothing, for previews needing a callback.
 */
package com.belvovia.belvovia.compose.widgets

internal object BackButtonPreviewOnClick: () -> Unit {
    override fun invoke() {
    }

}
