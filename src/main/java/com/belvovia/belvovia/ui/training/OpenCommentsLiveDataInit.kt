/*
 * Returns a new SingleLiveEvent of Int each time this factory is invoked.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.belvovia.ui.common.SingleLiveEvent

internal object OpenCommentsLiveDataInit : () -> SingleLiveEvent<Int> {
    override fun invoke(): SingleLiveEvent<Int> = SingleLiveEvent()
}
