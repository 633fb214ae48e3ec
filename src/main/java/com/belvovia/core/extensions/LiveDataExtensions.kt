package com.belvovia.core.extensions

/**
 * The returned lambda ignores null values, so callback only ever receives non-null data.
 */
fun <T : Any> observeNonNull(callback: (data: T) -> Unit): (data: T?) -> Unit = { data ->
    data?.let { callback(data) }
}
