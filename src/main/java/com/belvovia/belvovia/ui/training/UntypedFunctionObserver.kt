/*
 * Wraps a function taking any nullable value as a LiveData Observer that forwards each value to
 * it. Equality and hash follow the wrapped function, so two wrappers of one function compare
 * equal.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class UntypedFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else false

    override fun hashCode(): Int = function.hashCode()
}
