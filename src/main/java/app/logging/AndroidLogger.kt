/*
 * Writes log messages to Android's Log at or above a configured level. The level is read from a
 * Lazy on each call, so it is first computed at the first log call.
 */
package app.logging

import android.util.Log

import com.vk.api.sdk.utils.log.Logger

open class AndroidLogger(
    private val logLevel: Lazy<Logger.LogLevel>,
    private val tag: String
) : LogSink {

    fun log(level: Logger.LogLevel, message: String?, e: Throwable?) {
        // Compares enum ordinals: a message whose level ordinal is lower than the configured one
        // is dropped. Ordinals 0 to 3 map to verbose, debug, warning and error; any other ordinal
        // is ignored.
        if (logLevel.value.ordinal > level.ordinal) {
            return
        }
        when (level.ordinal) {
            0 -> Log.v(tag, message, e)
            1 -> Log.d(tag, message, e)
            2 -> Log.w(tag, message, e)
            3 -> Log.e(tag, message, e)
            else -> {
            }
        }
    }
}
