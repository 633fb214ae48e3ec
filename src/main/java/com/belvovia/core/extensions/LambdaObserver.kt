/*
 * Wraps a lambda as a LiveData Observer whose equality follows the wrapped function.
 */
package com.belvovia.core.extensions

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality compares delegates, so two wrappers built around the same lambda are equal wherever
     * observers are compared by equals.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
            function == other.getFunctionDelegate()

    /**
     * Hashing the same function keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
