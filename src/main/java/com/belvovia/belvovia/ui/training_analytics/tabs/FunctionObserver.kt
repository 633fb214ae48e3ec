/*
 * Adapts a Kotlin function to a LiveData Observer, passing each changed value to it.
 */
package com.belvovia.belvovia.ui.training_analytics.tabs

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Equal to any Observer that is also a FunctionAdapter whose delegate equals this
        // function.
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        // Hashes by the function alone, matching equals.
        return function.hashCode()
    }
}
