/*
 * Wraps a one-argument function reference so callers can pass any boxed number. invoke converts
 * the argument to Double before it calls the reference. Equality and hashing use the wrapped
 * reference, so two wrappers around equal references compare equal.
 */
package app.function

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function1

/**
 * Throws ClassCastException at construction if p is not a FunctionReferenceImpl.
 */
class FunctionReferenceWrapper(p: Function1<*,*>) : NumberFunction, FunctionAdapter {

    @Suppress("UNCHECKED_CAST")
    val delegate = p as FunctionReferenceImpl

    override val functionDelegate: Function<*>
        get() = delegate

    /**
     * Any NumberFunction that is also a FunctionAdapter matches if its functionDelegate equals
     * this delegate.
     */
    override fun equals(other: Any?): Boolean =
        other is NumberFunction && other is FunctionAdapter &&
        delegate == other.functionDelegate

    override fun hashCode(): Int = delegate.hashCode()

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The argument arrives as a boxed number; the wrapped reference expects a Double.
        val doubleValue: Double = (p1 as Number).toDouble()

        // Passing something that is not a Number fails in the cast above. An Int 3, for example,
        // reaches the reference as 3.0.
        return (delegate as Function1<Double, Any?>).invoke(doubleValue)
    }
}
