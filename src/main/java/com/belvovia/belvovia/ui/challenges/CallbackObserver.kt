/*
 * Wraps a lambda as a LiveData observer, passing each changed value straight to it.
 */
package com.belvovia.belvovia.ui.challenges

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CallbackObserver<T>(private val _function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = _function

    override fun onChanged(value: T) = _function(value)

    /**
     * Matches any observer adapter holding the same lambda, so a fresh wrapper compares equal to
     * an existing one.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && _function == other.functionDelegate

    override fun hashCode() =
        _function.hashCode()
}
