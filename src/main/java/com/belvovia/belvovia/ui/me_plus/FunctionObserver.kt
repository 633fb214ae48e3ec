/*
 * Adapts a lambda into a LiveData Observer that passes each change to it and counts as equal to
 * another wrapper of the same lambda.
 */
package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Simple helper to adapt a lambda to an `Observer`. */
class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Matches any Observer that is also a FunctionAdapter delegating to the same function, which
     * agrees with hashCode.
     */
    override fun equals(other: Any?) =
        other is Observer<*> &&
                other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode() = function.hashCode()
}
