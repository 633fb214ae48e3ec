package teamdetails

import com.belvovia.belvovia.data.network.model.response.RatingStatistics
import kotlinx.collections.immutable.ImmutableList

/**
 * A team member's statistics as RatingWidget shows them when its row is expanded (written from its
 * caller, RatingWidgetContent, which hands it on as RatingWidget's statistics).
 */
typealias TeamDetails = ImmutableList<RatingStatistics>
