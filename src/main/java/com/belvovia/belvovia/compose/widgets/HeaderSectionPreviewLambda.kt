package com.belvovia.belvovia.compose.widgets

import kotlin.jvm.internal.Lambda
import r8.Function0

/** No-op callback used by the header section preview. */
internal object HeaderSectionPreviewLambda : Lambda<Unit>(0),
    Function0<Unit> {
    /**
     * Does nothing; as an object, every preview run passes the same instance.
     */
    override operator fun invoke() {
    }
}
