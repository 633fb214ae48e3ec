/*
 * Genders, each with a display string, an optional short id and an optional default height in
 * meters.
 */
package com.belvovia.belvovia.common.constants

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R

enum class Gender(@StringRes private val stringRes: Int,
                  val id: String?,
                  val defaultHeightInMeters: Float?) {
    /**
     * ALL stands for no gender filter, so its id and default height are null and callers must
     * handle both.
     */
    ALL(stringRes = R.string.gender_all, id = null, defaultHeightInMeters = null),
    MALE(stringRes = R.string.male, id = "m",defaultHeightInMeters = 1.76f),
    FEMALE(stringRes = R.string.female, id = "f", defaultHeightInMeters = 1.65f);
    @Composable
    fun getString(): String { return stringResource(id = stringRes) }
    companion object
}
