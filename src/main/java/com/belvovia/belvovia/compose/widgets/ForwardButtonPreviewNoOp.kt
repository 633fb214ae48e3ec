/*
 * A single shared function object that does nothing when invoked.
 */
package com.belvovia.belvovia.compose.widgets

internal object ForwardButtonPreviewNoOp : () -> Unit by {}
