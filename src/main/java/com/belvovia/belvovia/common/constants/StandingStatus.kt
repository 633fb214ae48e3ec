/*
 * Tournament standing statuses. Each maps a status string to an icon, a background colour and a
 * label resource, and the companion is left empty for extension functions.
 */
package com.belvovia.belvovia.common.constants

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belvovia.belvovia.R

enum class StandingStatus(
    val status: String,
    @DrawableRes val icon: Int,
    @ColorRes val backgroundColor: Int,
    @StringRes val label: Int) {
        /**
         * The two "stood" entries differ only in their status string. Icon, colour and label are
         * the same, so the screen shows automatic and manual approval alike, and the two denied
         * entries work the same way.
         */
        AUTO_STOOD(status = "auto_stood", icon = R.drawable.ic_status_ok, backgroundColor = R.color.new_green, label = R.string.status_participates),
        MANUALLY_STOOD(status = "manually_stood", icon = R.drawable.ic_status_ok, backgroundColor = R.color.new_green, label = R.string.status_participates),
        AUTO_DENIED(status = "auto_denied", icon = R.drawable.ic_status_denied, backgroundColor = R.color.error, label = R.string.status_not_participates),
        MANUALLY_DENIED(status = "manually_denied", icon = R.drawable.ic_status_denied, backgroundColor = R.color.error, label = R.string.status_not_participates),
        MODERATION(status = "moderation", icon = R.drawable.ic_status_moderation, backgroundColor = R.color.new_orange, label = R.string.status_moderation);

    companion object
}
