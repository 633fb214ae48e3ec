/*
 * Adapts a nullable lambda to a LiveData Observer and forwards each change to it. Equality and
 * hash follow the wrapped function, so two observers around the same function count as equal.
 */
package com.belvovia.belvovia.ui.registration.profile

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
        private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {

    override fun onChanged(value: T?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        var isEqual = false
        if (other is Observer<*> && other is FunctionAdapter) {
            isEqual = function == other.getFunctionDelegate()
        }
        return isEqual
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
