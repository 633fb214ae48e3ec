/*
 * Gives one phrase per time unit for a count of it, plus one for no elapsed time; the English and
 * Russian formatters implement it.
 */
package timeago

interface TimeAgoFormatter {
    fun years(count: Long): String
    fun months(count: Long): String
    fun weeks(count: Long): String
    fun days(count: Long): String
    fun hours(count: Long): String
    fun minutes(count: Long): String
    fun justNow(): String
}
