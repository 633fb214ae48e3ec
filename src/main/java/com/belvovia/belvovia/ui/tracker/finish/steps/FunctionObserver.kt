package com.belvovia.belvovia.ui.tracker.finish.steps

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; equal to any other observer adapter wrapping the same function
class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equality goes by the wrapped function, not identity, so a new adapter around the same
        // function counts as the same observer.
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    /**
     * Hashes only the wrapped function, keeping equal adapters' hashes equal.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }

}
