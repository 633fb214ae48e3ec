/*
 * Debounces text edits. Each new text cancels the pending job and launches a coroutine that waits
 * delayMillis, then delivers the text only if no newer text replaced it. The job and the last text
 * live in Ref holders passed in, so any code holding the same holders shares that state.
 */
package com.belvovia.core.extensions

import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebouncedTextWatcher(
    private val pendingJob: Ref.ObjectRef<Job?>,
    private val lastText: Ref.ObjectRef<String?>,
    private val scope: CoroutineScope,
    private val delayMillis: Long,
    private val onDebounced: (String) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Null input is ignored and leaves any pending delivery running.
        val text = s?.toString() ?: return
        // Repeating the last text keeps its pending delivery.
        if (lastText.element == text) return
        // Cancelling first drops the delivery of the older text before the new wait starts.
        pendingJob.element?.cancel()
        // The text is recorded before the launch so that the coroutine can compare against it once
        // the delay ends.
        lastText.element = text
        pendingJob.element = scope.launch {
            // Deliver the text only if it did not change during the wait
            delay(delayMillis)
            if (lastText.element == text) {
                onDebounced(text)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
