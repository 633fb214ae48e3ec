/*
 * Turns a function of a nullable value into a LiveData observer that forwards every change to it.
 */
package com.belvovia.belvovia.ui.challenges

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val _function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = _function

    override fun onChanged(value: T) = _function(value)

    /**
     * Equality and hashing follow the wrapped function, so two wrappers of one lambda are
     * interchangeable.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && _function == other.functionDelegate

    override fun hashCode() =
        _function.hashCode()
}
