/*
 * Gives Russian relative-time phrases, each a count, the noun form its number needs, and the word
 * for ago; every unit method passes its singular, few and many forms.
 */
package timeago

class RussianTimeAgoFormatter : TimeAgoFormatter {
    override fun years(count: Long) = ago(count, "год", "года", "лет")
    override fun months(count: Long) = ago(count, "месяц", "месяца", "месяцев")
    override fun weeks(count: Long) = ago(count, "неделю", "недели", "недель")
    override fun days(count: Long) = ago(count, "день", "дня", "дней")
    override fun hours(count: Long) = ago(count, "час", "часа", "часов")
    override fun minutes(count: Long) = ago(count, "минуту", "минуты", "минут")
    override fun justNow() = "только что"

    // Russian picks the noun form from the last one or two digits: 1 год, 2 года, 5 лет, 11 лет, 21 год.
    private fun ago(count: Long, one: String, few: String, many: String): String {
        val form = when {
            // Checked before the last digit so 11 to 14 take the many form though they end in 1 to
            // 4, e.g. 112 % 100 = 12. A negative count gives negative remainders and falls to
            // many.
            count % 100 in 11..14 -> many
            count % 10 == 1L -> one
            count % 10 in 2..4 -> few
            else -> many
        }
        return "$count $form назад"
    }
}
