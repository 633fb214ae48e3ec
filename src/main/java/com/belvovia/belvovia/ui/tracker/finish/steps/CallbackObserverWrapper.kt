/*
 * Same adapter as CallbackObserver: each onChanged value goes to the wrapped function, and
 * equality and hash code follow that function, so instances of either class built around one
 * lambda compare equal.
 */
package com.belvovia.belvovia.ui.tracker.finish.steps

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CallbackObserverWrapper(val function: (t: Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        var equals = false
        if (other is Observer<*> && other is FunctionAdapter)
            equals = this.function == other.getFunctionDelegate()
        return equals
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
