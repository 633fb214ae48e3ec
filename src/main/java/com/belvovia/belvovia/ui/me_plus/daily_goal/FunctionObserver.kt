/*
 * Adapts a plain function into a LiveData Observer that forwards each value to it. Implementing
 * FunctionAdapter exposes the wrapped function, so equality and hashing follow that function.
 */
package com.belvovia.belvovia.ui.me_plus.daily_goal

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
