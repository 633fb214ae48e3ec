/*
 * Wraps a Kotlin lambda as a LiveData Observer whose equality and hash follow the wrapped
 * function, so any Observer that also exposes the same function delegate compares equal to it.
 */
package com.belvovia.belvovia.ui.tracker.body_params

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
