package com.belvovia.belvovia.common.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wraps the [block] lambda with the one that throttles incoming fast events.
 *
 * Keep in mind that only the latest value received during the delay will be processed.
 *
 * @param delayMillis A delay in milliseconds until the next event will be processed
 * @param scope A scope in which the [block] will be launched
 * @param block A target lambda with one parameter
 *
 * return [block] wrapped in a lambda
 *
 * @sample
 *
 * val onValueChanged = throttleLatest<Int>(2000, lifecycleScope) {
 *     Log.i("LOG", it.toString())
 * }
 */
fun <T> throttleLatest(
    delayMillis: Long,
    scope: CoroutineScope,
    block: (T) -> Unit
): (T) -> Unit {
    var lastValue: T? = null
    var job: Job? = null
    return { value ->
        lastValue = value
        // A new job starts only when none exists or the previous one has finished, so calls
        // arriving during the delay only update the stored value.
        if (job?.isCompleted != false) {
            job = scope.launch {
                delay(delayMillis)
                // Reads the value after the delay, so calls at 0, 500 and 1500 ms with a 2000 ms
                // delay give one call at about 2000 ms with the 1500 ms value.
                block(lastValue as T)
            }
        }
    }
}

/**
 * The same as [throttleLatest] but handles lambdas with two parameters.
 *
 * @sample
 *
 * val onItemChanged = throttleLatest<String, Int>(2000, lifecycleScope) { text, id ->
 *     Log.i("LOG", "${text}:${id}")
 * }
 */
fun <T, G> throttleLatest(
    delayMillis: Long,
    scope: CoroutineScope,
    block: (T, G) -> Unit
): (T, G) -> Unit {
    var job: Job? = null
    var lastA: T? = null
    var lastB: G? = null
    return { a, b ->
        lastA = a
        lastB = b
        // Same gate as the one-parameter version; both arguments come from the latest call.
        if (job?.isCompleted != false) {
            job = scope.launch {
                delay(delayMillis)
                block(lastA as T, lastB as G)
            }
        }
    }
}
