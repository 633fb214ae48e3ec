/*
 * Coroutine helpers for fragments and timed actions: lifecycle-bound flow collection, a debounce
 * check on text, and a ticker-driven delayed action. runDelayed collects tickerFlow to its end,
 * and only when the flow finishes normally does it run the action and then cancel the given scope.
 */
package com.belvovia.core.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.Fragment
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

fun <T> Fragment.collectLatestLifecycleFlow(flow: Flow<T>, collect: suspend (T) -> Unit) {
    lifecycleScope.launch {
        // Collection starts each time the fragment reaches STARTED and is cancelled whenever it
        // drops below that state.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // collectLatest cancels a still-running collect call when a newer value arrives.
            flow.collectLatest(collect)
        }
    }
}


private suspend fun debouncedAction(
    delayMillis: Long,
    latest: Ref.ObjectRef<String?>,
    text: String,
    action: (String) -> Unit
) {
    // Callers must store each new text in latest; only the call whose text is still there after
    // the wait acts.
    delay(delayMillis)
    // Only act if the text has not changed while waiting.
    if (latest.element == text) {
        action.invoke(text)
    }
}

/**
 * Runs [action] once the ticker for [delayMillis] has completed, then cancels [bombusLifeScope].
 */
suspend fun runDelayed(
    delayMillis: Long,
    context: CoroutineContext = EmptyCoroutineContext,
    action: () -> Unit,
    bombusLifeScope: CoroutineScope
) {
    // onCompletion sees a non-null cause on failure or cancellation, so the action is skipped
    // then.
    tickerFlow(delayMillis)
        .onCompletion { cause ->
            if (cause != null) return@onCompletion
            // Exceptions from the action or the cancel are printed, not rethrown.
            try {
                action()
                bombusLifeScope.coroutineContext.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        .flowOn(context)
        .collect()
}

/**
 * Emits one tick per second (or per 100 ms for delays below a second) until [delay] has elapsed.
 */
fun tickerFlow(delay: Long) = flow {
    val delayMillis = 1000

    // Integer division drops the remainder: 2500 gives 2 ticks of 1000 ms, 450 gives 4 ticks of
    // 100 ms, and below 100 gives no ticks.
    for (i in 0 until when (delay < 1000) {
        true -> delay / 100
        false -> delay / delayMillis
    }) {
        emit(i)
        if (delay < 1000) {
            delay(100)
        } else {
            delay(delayMillis.toLong())
        }
    }
}
