/*
 * Creates a new SingleLiveEvent of nullable Any on every call.
 */
package com.belvovia.belvovia.ui.me_plus

import com.belvovia.belvovia.ui.common.SingleLiveEvent

internal object ComplaintSuccessLiveDataInitializer : () -> SingleLiveEvent<Any?> {
    override fun invoke() = SingleLiveEvent<Any?>()
}
