/*
 * Mutable holder of a single long, accessed through its public field.
 */
package com.belvovia.belvovia.compose.utils;

public final class ValueHolder {
    public long value;
}
