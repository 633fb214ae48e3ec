/*
 * Date helpers and throttling wrappers shared across the UI. formatRelativeDate gives recent posts
 * a localized today, yesterday or day-before-yesterday label and older ones a dd.MM.yyyy date,
 * then appends the time. When its own pattern fails it falls back on formatDate. The throttle
 * functions return closures that remember the latest arguments and keep at most one pending
 * coroutine at a time to deliver them.
 */
package com.belvovia.belvovia.common.utils

import android.content.Context
import com.belvovia.belvovia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Parses with Joda Time, then formats the instant with SimpleDateFormat in the default locale and
 * time zone; an unparseable input throws.
 */
fun String.formatDate(inputPattern: String, outputPattern: String): String {
    val dt = DateTimeFormat.forPattern(inputPattern).parseDateTime(this)
    val sdf = SimpleDateFormat(outputPattern, Locale.getDefault())
    val netDate = Date(dt.millis)
    return sdf.format(netDate)
}

/**
 * Returns null when parsing fails or yields no date; the result is formatted by a fresh formatter
 * in the JVM default time zone.
 */
fun convertToLocalTime(dateString: String): String? {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
    val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.getDefault())
    try {
        val date = sdf.parse(dateString)
        val tz = TimeZone.getTimeZone("UTC")
        sdf2.timeZone = tz
        if (date != null) {
            val hours = tz.rawOffset / 3600000
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.HOUR_OF_DAY, hours)
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.getDefault()).format(calendar.time)
        }
    } catch (ex: Exception) {
        return null
    }
    return null
}

fun formatRelativeDate(context: Context?, date: String): String {
    // Expects an ISO yyyy-MM-dd date followed by a space and a time.
    context ?: return ""

    val postDateString = date.split(" ")[0]
    val postDate = LocalDate.parse(postDateString, DateTimeFormatter.ISO_LOCAL_DATE)
    val currentDate = LocalDate.now()

    val daysBetween = ChronoUnit.DAYS.between(postDate, currentDate)

    // Only 0, 1 and 2 days back get a label; future dates and anything older fall to the numeric
    // format.
    var formattedDate: String? = when (daysBetween) {
        2L -> {
            context.resources.getString(R.string.day_before_yesterday)
        }

        1L -> {
            context.resources.getString(R.string.yesterday)
        }

        0L -> {
            context.resources.getString(R.string.today)
        }

        else -> {
            val inputDateFormat = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss 'GMT'Z",
                Locale.getDefault()
            )
            val outputDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

            var result: String? = null
            try {
                inputDateFormat.parse(date)?.let {
                    result = outputDateFormat.format(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            result
                ?: date.formatDate("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy")
        }
    }

    // Keeps the hours and minutes of the second token, so a time of 14:07:33 appends 14:07.
    formattedDate += " ${date.split(" ")[1].split(":").run { "${this[0]}:${this[1]}" }}"

    return formattedDate
}

fun getMonthName(context: Context, date: DateTime): String {
    return when (date.monthOfYear) {
        1 -> context.getString(R.string.january)
        2 -> context.getString(R.string.february)
        3 -> context.getString(R.string.march)
        4 -> context.getString(R.string.april)
        5 -> context.getString(R.string.may)
        6 -> context.getString(R.string.june)
        7 -> context.getString(R.string.july)
        8 -> context.getString(R.string.august)
        9 -> context.getString(R.string.september)
        10 -> context.getString(R.string.october)
        11 -> context.getString(R.string.november)
        12 -> context.getString(R.string.december)
        else -> ""
    }
}

fun <T> androidx.lifecycle.LifecycleCoroutineScope.throttleLatest(action: (T) -> Unit): (T) -> Unit {

    var throttleJob: Job? = null
    var latestValue: T? = null

    return { value: T ->
        latestValue = value
        // True when no job exists yet (null) or the last one has finished, so at most one launch
        // is pending; calls in between only overwrite latestValue, which the job reads when it
        // runs.
        if (throttleJob?.isCompleted != false) {
            throttleJob = launch {
                @Suppress("UNCHECKED_CAST")
                action(latestValue as T)
            }
        }
    }
}

fun <T, R> throttleLatestPair(
    timeoutMs: Long,
    scope: CoroutineScope,
    action: (T, R) -> Unit
): (T, R) -> Unit {

    var throttleJob: Job? = null
    var latestValueR: R? = null
    var latestValueT: T? = null

    return { first: T, second: R ->
        latestValueT = first
        latestValueR = second
        if (throttleJob?.isCompleted != false) {
            // Waits timeoutMs before acting: with 500 ms and calls at 0, 100 and 300 ms, one
            // action runs near 500 ms with the arguments from the 300 ms call.
            throttleJob = scope.launch {
                delay(timeoutMs)
                @Suppress("UNCHECKED_CAST")
                action(latestValueT as T, latestValueR as R)
            }
        }
    }
}
