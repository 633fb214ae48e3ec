package com.belvovia.belvovia.ui.util.extensions

import android.content.Context
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import android.content.res.ColorStateList
import com.belvovia.belvovia.common.utils.getMonthName
import com.belvovia.core.extensions.formatTimeLeft
import org.joda.time.DateTime

/** Month name of [date], as the challenge description's date line shows it. */
fun formatDate(context: Context, date: DateTime): String = getMonthName(context, date)

/** Time left, as the challenge description's countdown shows it. */
fun formatCountdown(context: Context, seconds: Int): String = context.formatTimeLeft(seconds)

fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/** The resource a reference (theme attribute or alias) points at; a plain resource id stays as it is. */
fun Context.resolveColor(res: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(res, value, true) && runCatching { resources.getValue(res, value, true) }.isFailure) return res
    return if (value.resourceId != 0) value.resourceId else res
}

/** Adds a tag (text, with an optional icon tinted by [tintRes]) to the row. */
fun LinearLayout.addTag(title: String, iconRes: Int? = null, tintRes: Int? = null) {
    val tag = TextView(context)
    tag.text = title
    tag.setPadding(16, 8, 16, 8)
    iconRes?.let { tag.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
    tintRes?.let { TextViewCompat.setCompoundDrawableTintList(tag, ColorStateList.valueOf(ContextCompat.getColor(context, it))) }
    addView(tag)
}
