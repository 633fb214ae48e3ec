/*
 * Property delegate that hands the held Job to cancelPrev whenever a new value, null included, is
 * assigned.
 */
package com.belvovia.core.utils

import kotlinx.coroutines.Job
import kotlin.reflect.KProperty

/**
 * 用于 自定义取消 [Job]
 */
class SwitchJobDelegate(private val cancelPrev: (Job) -> Unit) {
    var job: Job? = null

    operator fun getValue(thisObj: Any?, property: KProperty<*>): Job? = job

    operator fun setValue(thisObj: Any?, property: KProperty<*>, newValue: Job?) {
        // Nothing is cancelled on the first assignment.
        job?.also(cancelPrev)
        job = newValue
    }
}
