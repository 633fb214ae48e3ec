/*
 * Wraps a Kotlin function as a LiveData Observer. Equality and hash come only from the wrapped
 * function, so two wrappers of the same function count as equal.
 */
package com.belvovia.belvovia.ui.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
  private val function: (T) -> Unit
) : Observer<T>,
  FunctionAdapter {
  override fun onChanged(t: T) {
    function(t)
  }

  override fun getFunctionDelegate(): Function<*> = function

  override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
    function == other.functionDelegate

  override fun hashCode(): Int = function.hashCode()
}
