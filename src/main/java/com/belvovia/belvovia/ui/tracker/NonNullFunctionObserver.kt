/*
 * Wraps a one-argument function as a LiveData observer that passes every value on to it.
 */
package com.belvovia.belvovia.ui.tracker

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class NonNullFunctionObserver(val function: Function1<Any?, Unit>) : Observer<Any>,
    FunctionAdapter {
    override fun onChanged(value: Any) {
        function(value)
    }

    override fun getFunctionDelegate() = function

    /**
     * Equality and hash code follow the wrapped function, so two wrappers around the same function
     * count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
