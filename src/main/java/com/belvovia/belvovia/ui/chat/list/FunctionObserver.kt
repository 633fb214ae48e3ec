/*
 * Adapts a plain function into a LiveData Observer that receives each value.
 */
package com.belvovia.belvovia.ui.chat.list

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) = function(t)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two observers are equal when they expose equal function delegates; hashCode hashes that same
     * function.
     */
    override fun equals(other: Any?) =
        (other is Observer<*>) && (other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
}
