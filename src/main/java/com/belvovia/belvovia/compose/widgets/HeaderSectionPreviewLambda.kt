package com.belvovia.belvovia.compose.widgets

/** No-op callback used by the header section preview. */
internal object HeaderSectionPreviewLambda : () -> Unit {
    /**
     * Does nothing; as an object, every preview run passes the same instance.
     */
    override operator fun invoke() {
    }
}
