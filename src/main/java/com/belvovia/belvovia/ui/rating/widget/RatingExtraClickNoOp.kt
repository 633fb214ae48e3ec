/*
 * A single shared callback that takes a RatingModel, ignores it and does nothing.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingModel

internal   object RatingExtraClickNoOp : (RatingModel) -> Unit {
    override fun invoke(p1: RatingModel) {
    }
}
