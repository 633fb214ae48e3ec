package com.belvovia.belvovia.compose.widgets

/**
 * Empty click handler, so tapping the dark preview button does nothing.
 */
internal object ForwardButtonDarkPreviewNoOp : () -> Unit by {}
