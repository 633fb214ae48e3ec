/*
 * Wraps a lambda taking a nullable Int as a LiveData Observer, so every emitted value goes
 * straight to the lambda. Equality and hash come from the lambda itself, so two wrappers around
 * the same lambda compare equal.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Observer that forwards every change to [function] and compares equal by that function. */
internal class FunctionObserver(private val function: (Int?) -> Unit) : Observer<Int?>, FunctionAdapter {
    override fun onChanged(value: Int?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any Observer that is also a FunctionAdapter whose delegate equals this lambda, not
     * only other FunctionObserver instances; hashCode uses the same lambda to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
