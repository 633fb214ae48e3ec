package filter

/**
 * The filtered position estimate. A negative variance means no estimate yet.
 */
class FilteredCoordinates {
    var timestamp: Long = 0
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var variance: Float = -1f
    var rejectedCount: Int = 0
}
