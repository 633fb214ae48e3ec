package chips

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import com.google.android.material.chip.Chip

/**
 * A chip that shows [icon] before its text, tinted with [tint] when one is set.
 */
class IconChip(context: Context) : Chip(context) {
    var icon: Drawable? = null
        set(value) {
            field = value
            chipIcon = value
        }

    var tint: Int? = null
        set(value) {
            field = value
            chipIconTint = value?.let { ColorStateList.valueOf(it) }
        }
}
