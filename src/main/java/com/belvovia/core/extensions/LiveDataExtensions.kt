/*
 * Wraps a callback so that null LiveData values are skipped and only non-null ones reach it.
 */
package com.belvovia.core.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T : Any> observeNonNull(callback: (data: T) -> Unit): (data: T?) -> Unit = { data ->
    data?.let { callback(data) }
}

fun <T : Any> LiveData<out T?>.observeNonNull(owner: LifecycleOwner, callback: (data: T) -> Unit) {
    observe(owner, Observer<T?>(observeNonNull(callback)))
}
