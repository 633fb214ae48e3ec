/*
 * Wraps a lambda as a LiveData observer that forwards every value, nulls included, to it. Two
 * wrappers around the same lambda compare equal and hash alike, so either one matches the other.
 */
package com.belvovia.belvovia.ui.challenges.details

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val callback: (t: T?) -> Unit
) : Observer<T?>, FunctionAdapter {

    override fun onChanged(value: T?) {
        callback(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean = other is Observer<*> &&
            other is FunctionAdapter &&
            callback == other.functionDelegate

    override fun hashCode(): Int =
        callback.hashCode()
}
