/*
 * Wraps a one-argument lambda as a LiveData Observer that passes each value to it, and takes its
 * equality and hash code from that lambda.
 */
package com.belvovia.belvovia.ui.manual_training

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any observer that is also a FunctionAdapter equals this one when it delegates to the same
     * lambda, so two separate wrappers around one lambda count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        val isCurrentFunction = other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()

        return isCurrentFunction
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
