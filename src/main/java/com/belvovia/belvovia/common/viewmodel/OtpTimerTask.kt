/*
 * Counts down a shared counter, posting each value to the view model's timer.
 */
package com.belvovia.belvovia.common.viewmodel

import java.util.TimerTask
import kotlin.jvm.internal.Ref

class OtpTimerTask(val model: OtpViewModel, val countdown: Ref.IntRef) : TimerTask() {
    override fun run() {
        model.timerLiveData.postValue(countdown.element)
        if (countdown.element == 0) {
            this.cancel()
        }
        // Runs even after cancel, so the counter ends at -1.
        countdown.element--
    }
}
