/*
 * Adapts a Kotlin lambda into a LiveData Observer. Two such wrappers around the same function
 * compare equal and share its hash.
 */
package app.lifecycle.observer

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality depends only on the wrapped function, so a new wrapper built around the same lambda
     * matches an existing one.
     */
    override fun equals(other: Any?): Boolean {
        val isSameClass = other is Observer<*>
        val isSameFunction = isSameClass && other is FunctionAdapter && function == other.getFunctionDelegate()
        return isSameClass && isSameFunction
    }

    override fun hashCode(): Int = function.hashCode()
}
