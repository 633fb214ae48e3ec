package com.belvovia.belvovia.common.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The counterpart of [throttleLatest] that waits for nothing: each call runs [block] at once in
 * [scope]. Written from its callers (the settings search lists).
 */
fun <T> instantExecution(scope: CoroutineScope, block: (T) -> Unit): (T) -> Unit = { value ->
    scope.launch { block(value) }
}
