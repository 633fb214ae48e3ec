/*
 * Another RatingModel callback that does nothing, as a separate class with its own instances.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingModel

internal class RatingModelNoOpAlt : (RatingModel) -> Unit {
    override fun invoke(p1: RatingModel) {
    }
}
