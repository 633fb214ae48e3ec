package formatting

/**
 * A count of thousands with at most one decimal and no trailing ".0": 1.25 gives "1.3", 10.0
 * gives "10".
 */
fun Double.toKFormattedString(): String {
    val rounded = Math.round(this * 10) / 10.0
    return if (rounded % 1.0 == 0.0) rounded.toLong().toString() else rounded.toString()
}
