/*
 * Binds a rating to a selection callback, so a no-argument invocation passes that same rating on.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingModel

internal class SelectRatingAction(private val onSelect: (RatingModel) -> Unit, private val rating: RatingModel) : () -> Unit {
    override fun invoke() {
        onSelect.invoke(rating)
    }
}
