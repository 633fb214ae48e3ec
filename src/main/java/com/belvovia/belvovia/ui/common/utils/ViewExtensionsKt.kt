/*
 * Wraps a click callback in a SafeClickListener with its default interval, so rapid repeat taps
 * are dropped.
 */
@file:JvmName("SafeClickListenerKt")

package com.belvovia.belvovia.ui.common.utils

import android.view.View

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick.invoke(it)
    }
    setOnClickListener(safeClickListener)
}
