package com.belvovia.belvovia.ui.tracker

/**
 * One signed value of the encoded polyline format, appended to result.
 */
internal object PolylineEncoder {
    fun encode(value: Long, result: StringBuffer) {
        var v = if (value < 0) (value shl 1).inv() else value shl 1
        while (v >= 0x20) {
            result.append(Character.toChars((0x20 or (v and 0x1f).toInt()) + 63))
            v = v shr 5
        }
        result.append(Character.toChars((v + 63).toInt()))
    }
}
