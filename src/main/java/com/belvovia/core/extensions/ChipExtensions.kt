package com.belvovia.core.extensions

import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Adds a chip with [text] and [drawable] to this row, tinted with the colour [textColor]. */
fun LinearLayout.addChip(text: String, drawable: Drawable?, @ColorRes textColor: Int) =
    addChip(this, text, drawable, ContextCompat.getColor(context, textColor))
