/*
 * Captures a rating model, two display flags, a nomination type and an item-click callback, so
 * MainData can be handed around as a composable lambda and drawn later.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.common.constants.NominationType
import com.belvovia.belvovia.data.network.model.response.RatingModel

internal class MainDataContent(
    private val model: RatingModel,
    private val showDetails: Boolean,
    private val isEditable: Boolean,
    private val nominationType: NominationType,
    private val onItemClick: (RatingModel) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments go in by position, and onItemClick is passed on unchanged rather than wrapped.
        MainData(model, showDetails, isEditable, nominationType, onItemClick)
    }
}
