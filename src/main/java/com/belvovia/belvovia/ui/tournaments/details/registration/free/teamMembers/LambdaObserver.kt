/*
 * Wraps a plain Kotlin lambda as a LiveData Observer and forwards each value to it. Two wrappers
 * count as equal when they wrap the same lambda, so a new wrapper can stand in for an old one.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free.teamMembers

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equality needs both interfaces on the other object, then compares the wrapped functions.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
