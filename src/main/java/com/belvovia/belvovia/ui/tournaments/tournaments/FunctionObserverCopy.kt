/*
 * Wraps a function of a nullable value as a LiveData Observer whose onChanged passes each value
 * straight to that function.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverCopy<T>(private val function: Function1<T?, Unit>) : Observer<T?>, FunctionAdapter {
    override fun onChanged(t: T?) { this.function.invoke(t) }
    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal, which
     * matches hashCode.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && this.function == other.functionDelegate
    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode(): Int { return function.hashCode() }
}
