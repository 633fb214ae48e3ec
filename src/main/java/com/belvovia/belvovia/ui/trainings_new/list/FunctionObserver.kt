/*
 * Adapts a (T) -> Unit function to a LiveData Observer that passes each value straight to it, and
 * takes its identity from that function.
 */
package com.belvovia.belvovia.ui.trainings_new.list

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer, передающий каждое полученное значение в функцию.
 * Равенство определяется по обёрнутой функции.
 */
class FunctionObserver<T>(@JvmField val function: (T) -> Unit) : Observer<T>,
	FunctionAdapter {

	override fun onChanged(value: T) {
		function(value)
	}

	override fun getFunctionDelegate(): Function<*> = function

	/**
	 * Matches any Observer that is also a FunctionAdapter whose delegate equals this function, so
	 * two wrappers of one function compare equal and hash alike.
	 */
	override fun equals(other: Any?): Boolean {
		return other is Observer<*> &&
			other is FunctionAdapter &&
			function == other.getFunctionDelegate()
	}

	override fun hashCode(): Int {
		return function.hashCode()
	}
}
