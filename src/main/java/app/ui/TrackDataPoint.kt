/*
 * One track sample: altitude, distance and heartbeat are required, while speed and pace may be
 * null.
 */
package app.ui

data class TrackDataPoint(
    val altitude: Float,
    val speed: Float?,
    val distance: Float,
    val heartbeat: Int,
    val pace: String?
)
