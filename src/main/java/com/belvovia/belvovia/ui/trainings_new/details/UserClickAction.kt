/*
 * Click handler that passes the track's user id to onUserClick, and passes null when the track or
 * its user is null.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import com.belvovia.belvovia.domain.model.Track

internal class UserClickAction(
    private val onUserClick: (Int?) -> Unit,
    private val track: Track?,
) : Function0<Unit> {
    override fun invoke() {
        onUserClick.invoke(track?.user?.id)
    }
}
