/*
 * Holds a SportType and renders SportTitle for it when called as a composable lambda.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.common.constants.SportType

internal class SportTitleContent(private val sportType: SportType) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SportTitle(sportType)
    }
}
