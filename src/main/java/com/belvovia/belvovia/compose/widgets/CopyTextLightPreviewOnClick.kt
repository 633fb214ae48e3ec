/*
 * Singleton click handler whose invoke does nothing, for previews needing a callback.
 */
package com.belvovia.belvovia.compose.widgets

internal object CopyTextLightPreviewOnClick: () -> Unit {
    override fun invoke() {
    }

}
