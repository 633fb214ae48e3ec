package notification

/**
 * What the tracking notification shows; null values are not known yet.
 */
data class NotificationData(
    val sportTypeName: String? = null,
    val distance: Int? = null,
    val time: Long? = null,
    val isOnPause: Boolean = false,
    val isCyclic: Boolean? = null,
)
