/*
 * Adapts a Kotlin function into a LiveData Observer that forwards every onChanged value, including
 * null, to it.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: Function1<T?, Unit>) : Observer<T?>, FunctionAdapter {
    override fun onChanged(t: T?) { this.function.invoke(t) }
    /**
     * Equality and hashCode follow the wrapped function, so two adapters of one function match.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && this.function == other.functionDelegate
    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode(): Int { return function.hashCode() }
}
