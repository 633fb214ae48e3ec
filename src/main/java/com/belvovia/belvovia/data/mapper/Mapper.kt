/*
 * Single-method contract that every mapper object here implements, turning a value of type T into
 * a value of type E.
 */
package com.belvovia.belvovia.data.mapper

interface Mapper<T, E> {

    fun map(t: T): E
}
