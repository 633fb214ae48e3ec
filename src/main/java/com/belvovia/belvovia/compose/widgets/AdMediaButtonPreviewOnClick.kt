package com.belvovia.belvovia.compose.widgets

/**
 * Empty click handler, so a preview click has no effect.
 */
private object AdMediaButtonPreviewOnClick: () -> Unit {
    override fun invoke() {
    }

}
