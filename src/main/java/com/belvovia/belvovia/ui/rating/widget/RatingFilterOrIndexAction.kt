/*
 * Index callback that reports the rating's filter when present and otherwise forwards the index.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.data.network.model.response.RatingNominationFilter

internal class RatingFilterOrIndexAction(
    private val rating: RatingModel,
    private val onFilterSelected: (RatingNominationFilter?) -> Unit,
    private val onNoFilterSelected: (Int) -> Unit
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // also yields the non-null filter, so the elvis branch runs only when filter is null.
        rating.filter?.also(onFilterSelected) ?: onNoFilterSelected(index)
    }
}
