/*
 * Wraps a Kotlin lambda as a LiveData Observer that passes each change to the lambda. Equality and
 * hashing follow the wrapped function, not the wrapper.
 */
package com.belvovia.belvovia.ui.chat.search

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (!(other is Observer<*>)) return false
        if (!(other is FunctionAdapter)) return false
        // Any Observer adapter around the same function counts as equal.
        return function == (other as FunctionAdapter).functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
