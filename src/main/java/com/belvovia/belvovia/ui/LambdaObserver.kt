/*
 * Generic form of the function-backed observer that wraps a nullable-argument function as a
 * LiveData Observer. Equality and hash follow the wrapped function, so observers built from the
 * same function match.
 */
package com.belvovia.belvovia.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver<T>(
    private val function: (t: T?) -> Unit,
) : Observer<T?>, FunctionAdapter {
    override fun onChanged(t: T?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Equal to any observer adapting the same function
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = function.hashCode()
}
