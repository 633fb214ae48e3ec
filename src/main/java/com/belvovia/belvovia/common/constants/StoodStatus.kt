/*
 * Lists the possible stood statuses, each pairing a string id with an icon and a label resource
 * for display.
 */
package com.belvovia.belvovia.common.constants

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belvovia.belvovia.R

enum class StoodStatus(
    private val id: String,
    @DrawableRes private val icon: Int,
    @StringRes private val label: Int
) {
    NOT_ATTACHED("not_attached", R.drawable.ic_round_not_attached, R.string.not_attached),
    MODERATION("moderation", R.drawable.ic_round_moderation, R.string.on_moderation),
    SYNCHRONIZATION("sync", R.drawable.ic_round_pending, R.string.on_sync),
    STOOD("stood", R.drawable.ic_round_checkmark, R.string.stood),
    NOT_STOOD("not_stood", R.drawable.ic_round_canceled, R.string.not_stood);

    fun getId() = id

    /**
     * Returns the same id as getId, as a property.
     */
    val value: String get() = id

    fun getIcon() = icon

    @StringRes
    fun getLabel() = label

    /**
     * Empty, but lets extension functions be declared on StoodStatus.Companion.
     */
    companion object
}
