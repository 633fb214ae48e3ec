package com.belvovia.belvovia.ui.comments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CallbackObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Exposes the wrapped function so that two observers wrapping the same function compare equal.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Observers wrapping the same function compare equal, so LiveData treats them as one
     * registration.
     */
    override fun equals(other: Any?): Boolean = when {
        other !is Observer<*> -> false
        other !is FunctionAdapter -> false
        else -> getFunctionDelegate() == other.functionDelegate
    }

    /**
     * Uses the same function as equals, so equal observers hash alike.
     */
    override fun hashCode() = function.hashCode()
}
