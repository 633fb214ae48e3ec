/*
 * Wraps a one-argument function as a LiveData Observer that calls it on every change and equals
 * any Observer and FunctionAdapter over the same function.
 */
package com.belvovia.belvovia.ui.parent

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverDelegate(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
	
	override fun onChanged(value: Any?) = function.invoke(value)
	
	override fun getFunctionDelegate(): Function<*> = function
	
	override fun equals(other: Any?): Boolean {
		return other is Observer<*> && other is FunctionAdapter && function == (other as FunctionAdapter).getFunctionDelegate()
	}
	
	override fun hashCode(): Int = function.hashCode()
}
