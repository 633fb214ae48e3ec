/*
 * Adapts a one-argument function into a LiveData Observer.
 */
package com.belvovia.belvovia.ui.parent

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer backed by a function; equality follows the wrapped function.
 */
class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
	
	override fun onChanged(value: Any?): Unit = function.invoke(value)
	
	override fun getFunctionDelegate(): Function<*> = function
	
	override fun equals(other: Any?): Boolean {
		// Any Observer that is also a FunctionAdapter with the same delegate counts as equal, a
		// FunctionObserverDelegate included, so a new wrapper of one function matches an earlier
		// one.
		return other is Observer<*> && other is FunctionAdapter && function == (other as FunctionAdapter).getFunctionDelegate()
	}
	
	override fun hashCode(): Int {
		return function.hashCode()
	}
}
