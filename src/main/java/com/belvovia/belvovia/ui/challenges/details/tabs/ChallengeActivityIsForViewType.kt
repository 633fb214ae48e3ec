/*
 * Claims a list entry for this delegate only when it is a ChallengeTrackItem, ignoring the list
 * and position.
 */
package com.belvovia.belvovia.ui.challenges.details.tabs

import com.belvovia.belvovia.ui.challenges.details.ChallengeTrackItem

object ChallengeActivityIsForViewType : Function3<Any?, List<Any?>, Int, Boolean> {

    override fun invoke(item: Any?, p1: List<Any?>, p2: Int): Boolean =
        item is ChallengeTrackItem
}
