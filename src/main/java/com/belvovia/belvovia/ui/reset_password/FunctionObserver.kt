/*
 * Wraps a Kotlin function as a LiveData Observer, passing each changed value straight to that
 * function.
 */
package com.belvovia.belvovia.ui.reset_password

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    override fun getFunctionDelegate() = function

    /**
     * Equality and hash depend only on the wrapped function, so two wrappers of one lambda count
     * as equal.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode() = function.hashCode()
}
