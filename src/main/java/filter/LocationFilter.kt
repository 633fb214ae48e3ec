package filter

/**
 * State of the location filter: the current estimate, the start time its timestamps are measured
 * from, and the last speed in m/s.
 */
class LocationFilter {
    var coordinates = FilteredCoordinates()
    var startTime: Long = 0
    var speed: Float = 0f
}
