/*
 * Adapts a typed function to a LiveData Observer that forwards each value to it. equals accepts
 * any Observer that is also a FunctionAdapter and compares the delegates, and hashCode follows the
 * same function so the two stay consistent.
 */
package com.belvovia.belvovia.ui.training_analytics

import androidx.lifecycle.Observer

/**
 * Adapts observation function to the [Observer] interface.
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    kotlin.jvm.internal.FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else false

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
