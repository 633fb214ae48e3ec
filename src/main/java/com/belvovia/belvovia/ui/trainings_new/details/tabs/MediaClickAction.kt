/*
 * Binds a media file string to a click callback as a no-argument handler.
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs

class MediaClickAction(
    private val mediaFile: String,
    private val onMediaClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() = onMediaClick(mediaFile)
}
