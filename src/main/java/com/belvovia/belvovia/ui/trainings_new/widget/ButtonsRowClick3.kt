/*
 * Zero-argument callback that passes its stored track to onClick each time it is invoked.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

import com.belvovia.belvovia.domain.model.Track

private class ButtonsRowClick3(
    private val onClick: (Track) -> Unit,
    private val track: Track
) : () -> Unit {

    override fun invoke() = onClick(track)
}
