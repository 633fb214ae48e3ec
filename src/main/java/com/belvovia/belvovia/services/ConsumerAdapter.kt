/*
 * Wraps a Kotlin lambda so it can be passed as a java.util.function.Consumer.
 */
package com.belvovia.belvovia.services

import java.util.function.Consumer

class ConsumerAdapter(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function(value)
    }
}
