/*
 * Body giving the start and end bounds, both as strings, for trimming a track.
 */
package com.belvovia.belvovia.data.network.model.request

data class TrimTrackRequest(
    val start: String,
    val end: String
)
