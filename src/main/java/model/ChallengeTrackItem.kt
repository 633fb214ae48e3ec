package model

import com.belvovia.belvovia.data.network.model.response.ChallengeTrackProgress
import com.belvovia.belvovia.domain.model.Track
import org.joda.time.DateTime

/**
 * One track of a challenge member; isActive marks the row that shows the overall percent.
 */
data class ChallengeTrackItem(
    val track: Track,
    val icon: Int,
    val date: DateTime?,
    val distance: Float,
    val points: Int?,
    val time: Int?,
    val standing: Boolean?,
    val trackProgress: ChallengeTrackProgress,
    val isActive: Boolean
)
