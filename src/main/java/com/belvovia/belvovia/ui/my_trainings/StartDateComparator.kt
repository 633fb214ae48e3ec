/*
 * Orders trainings by local start date with the arguments swapped, so entries without a start date
 * sort last.
 */
package com.belvovia.belvovia.ui.my_trainings

import com.belvovia.belvovia.domain.model.TrackAndSport

// Newest start date first
class StartDateComparator: Comparator<TrackAndSport> {

    override fun compare(t1: TrackAndSport, t2: TrackAndSport): Int {
        return compareValues(t2.track.startDateLocal, t1.track.startDateLocal)
    }
}
