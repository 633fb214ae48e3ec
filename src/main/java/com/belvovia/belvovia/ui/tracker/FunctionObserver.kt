/*
 * Adapts a one-argument function into a LiveData Observer that passes each changed value straight
 * to it.
 */
package com.belvovia.belvovia.ui.tracker

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(p0: Any?) {
    function.invoke(p0)
  }

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Matches any Observer that is also a FunctionAdapter over an equal function, consistent with
   * the hashCode below.
   */
  override fun equals(other: Any?): Boolean {
    return if (other is Observer<*> && other is FunctionAdapter) {
      function == other.getFunctionDelegate()
    } else {
      false
    }
  }

  override fun hashCode() = function.hashCode()
}
