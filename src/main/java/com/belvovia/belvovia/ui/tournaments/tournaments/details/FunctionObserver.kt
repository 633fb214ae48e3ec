package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to [function]; equal to any observer wrapping the same function.
class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>,
  FunctionAdapter {
  override fun onChanged(value: Any?) {
    function.invoke(value)
  }

  /**
   * A non-Observer or non-FunctionAdapter gives null here, which never equals the non-null
   * function, so the result is false.
   */
  override fun equals(other: Any?): Boolean {
    val otherTyped = other as? Observer<*>
    val otherFunction =  (otherTyped as? FunctionAdapter)?.getFunctionDelegate()
    return function == otherFunction
  }

  /**
   * Hashes the same function that equals compares, keeping the two consistent.
   */
  override fun hashCode(): Int = function.hashCode()
  override fun getFunctionDelegate(): Function<*> = function
}
