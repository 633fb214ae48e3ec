/*
 * Adapts a Kotlin lambda to a LiveData Observer and exposes that lambda through FunctionAdapter,
 * so equality and hash code follow the wrapped function instance rather than the wrapper.
 */
package com.belvovia.belvovia.common.fragment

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
        if (this === other) return true
        if (other !is Observer<*>) return false
        // The other object must implement both interfaces before its delegate is compared.
        if (other !is FunctionAdapter) return false

        return this.function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
