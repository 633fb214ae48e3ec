/*
 * Binds one Track to a Track callback, so the pair can serve as a no-argument click handler.
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs

import com.belvovia.belvovia.domain.model.Track

class ButtonsRowFifthAction(
    private val onClick: (Track) -> Unit,
    private val track: Track,
) : () -> Unit {

    override fun invoke() = onClick(track)

}
