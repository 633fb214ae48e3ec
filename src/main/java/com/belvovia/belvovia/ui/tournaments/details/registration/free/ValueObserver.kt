package com.belvovia.belvovia.ui.tournaments.details.registration.free

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ValueObserver<T>(
    private val function: (T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    /**
     * Passes each value, null included, straight to the wrapped function.
     */
    override fun onChanged(value: T?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        var result = false
        if (other is Observer<*> && other is FunctionAdapter) {
            // Any Observer that is also a FunctionAdapter can match, so wrappers of different
            // classes around the same function are equal.
            result = function == other.functionDelegate
        }
        return result
    }

    /**
     * Built from the function alone, so equal wrappers always have the same hash code.
     */
    override fun hashCode(): Int = function.hashCode()
}
