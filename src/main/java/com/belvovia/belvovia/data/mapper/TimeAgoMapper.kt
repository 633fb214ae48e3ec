/*
 * Turns a "yyyy-MM-dd HH:mm:ss" UTC timestamp into relative text such as hours or days ago. The
 * text comes from a Russian formatter when the device's first locale language is "ru", and from an
 * English one otherwise; if parsing fails, the input string is returned unchanged.
 */
package com.belvovia.belvovia.data.mapper

import timeago.EnglishTimeAgoFormatter
import timeago.RussianTimeAgoFormatter
import timeago.TimeAgoFormatter

import android.os.LocaleList

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object TimeAgoMapper {
    fun toTimeAgo(dateString: String): String {
        val sdf =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // The string carries no zone, so it is read as UTC; parsing it in the device zone would
        // shift the result by the local offset.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val date = sdf.parse(dateString) ?: return dateString
            val diffInMillis = System.currentTimeMillis() - date.time

            val seconds = diffInMillis / 1000
            val minutes = seconds / 60
            val hours = minutes / 60
            val days = hours / 24
            val weeks = days / 7
            // Months are 30-day blocks and years are twelve of those, so 45 days gives months 1,
            // 29 days gives weeks 4, and 360 days already counts as one year.
            val months = days / 30
            val years = months / 12

            val locale = getLocale()
            val callbacks: TimeAgoFormatter = if (locale.lowercase() == "ru") {
                RussianTimeAgoFormatter()
            } else {
                EnglishTimeAgoFormatter()
            }

            when {
                // The largest non-zero unit wins, so 5400 seconds gives hours 1 and minutes 90,
                // and reports one hour. A future date makes the difference negative, every unit
                // fails its > 0 check, and the result is justNow.
                years > 0 -> callbacks.years(years)
                months > 0 -> callbacks.months(months)
                weeks > 0 -> callbacks.weeks(weeks)
                days > 0 -> callbacks.days(days)
                hours > 0 -> callbacks.hours(hours)
                minutes > 0 -> callbacks.minutes(minutes)
                else -> callbacks.justNow()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dateString
        }
    }

    private fun getLocale(): String {
        return LocaleList.getDefault()[0].language
    }
}
