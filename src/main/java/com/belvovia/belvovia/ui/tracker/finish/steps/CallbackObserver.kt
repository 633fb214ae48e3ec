/*
 * Wraps a single-argument callback as a LiveData Observer that passes each value to it, and bases
 * its equality and hash code on that wrapped function.
 */
package com.belvovia.belvovia.ui.tracker.finish.steps

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CallbackObserver(val function: (t: Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Equal to any observer that exposes the same function delegate, such as a
     * CallbackObserverWrapper built around the same lambda.
     */
    override fun equals(other: Any?): Boolean {
        var equals = false
        if (other is Observer<*> && other is FunctionAdapter)
            equals = this.function == other.getFunctionDelegate()
        return equals
    }

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
