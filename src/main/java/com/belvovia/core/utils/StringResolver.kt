/*
 * Turns a StringWrapper into display text: Raw returns its text as is, and resource cases are
 * looked up through Resources with their format arguments. Arguments that are themselves wrappers
 * are resolved first.
 */
package com.belvovia.core.utils

import android.content.Context
import android.content.res.Resources

/**
 * Resolve type [StringWrapper]
 */
fun Context.resolveString(stringWrapper: StringWrapper): String {
    return resolveWrapper(resources, stringWrapper)
}

fun resolveWrapper(resources: Resources, stringWrapper: StringWrapper): String {
    return when (stringWrapper) {
        is StringWrapper.Raw -> stringWrapper.s
        is StringWrapper.StringResource -> resources.getString(
            stringWrapper.resId, *resolveArgs(stringWrapper.formatArgs, resources)
        )

        is StringWrapper.PluralResource -> resources.getQuantityString(
            stringWrapper.resId,
            stringWrapper.quantity,
            *resolveArgs(stringWrapper.formatArgs, resources)
        )
    }
}

/**
 * 解析 [StringWrapper] 参数
 */
private fun resolveArgs(array: List<Any>, resources: Resources): Array<out Any> {
    // Nested wrappers resolve depth first, so StringResource(id, listOf(Raw("x"), 3)) passes "x"
    // and 3 as format arguments.
    return array.map { arg ->
        if (arg is StringWrapper) resolveWrapper(resources, arg) else arg
    }.toTypedArray()
}
