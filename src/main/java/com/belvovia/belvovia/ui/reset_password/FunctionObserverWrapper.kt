/*
 * Adapts a function taking Any? into an Observer<Any?>, forwarding each changed value unchanged.
 */
package com.belvovia.belvovia.ui.reset_password

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverWrapper (private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)

    override fun getFunctionDelegate() = function

    /**
     * Equals any Observer that is also a FunctionAdapter with an equal delegate, FunctionObserver
     * included.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode() = function.hashCode()
}
