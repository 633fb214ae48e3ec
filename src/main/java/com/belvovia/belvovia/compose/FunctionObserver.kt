/*
 * Adapts a Kotlin function to a LiveData Observer that passes each value to it.
 */
package com.belvovia.belvovia.compose

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two wrappers of one lambda count as the
     * same observer.
     */
    override fun equals(other: Any?) = if (other is Observer<*> && other is FunctionAdapter)
        function == other.functionDelegate
    else false

    override fun hashCode() = function.hashCode()
}
