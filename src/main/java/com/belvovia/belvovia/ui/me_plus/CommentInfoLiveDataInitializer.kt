package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.MutableLiveData

/**
 * Starts with no value, so observers get nothing until first set.
 */
internal object CommentInfoLiveDataInitializer : () -> MutableLiveData<Any?> {
    override fun invoke() = MutableLiveData<Any?>()
}
