/*
 * Gives English relative-time phrases; each unit puts the count first and uses the singular only
 * for exactly 1, e.g. 1 day ago, 3 days ago, 0 minutes ago.
 */
package timeago

class EnglishTimeAgoFormatter : TimeAgoFormatter {
    override fun years(count: Long) = ago(count, "year")
    override fun months(count: Long) = ago(count, "month")
    override fun weeks(count: Long) = ago(count, "week")
    override fun days(count: Long) = ago(count, "day")
    override fun hours(count: Long) = ago(count, "hour")
    override fun minutes(count: Long) = ago(count, "minute")
    override fun justNow() = "just now"

    private fun ago(count: Long, unit: String) = if (count == 1L) "1 $unit ago" else "$count ${unit}s ago"
}
