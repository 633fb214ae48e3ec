/*
 * Holds a list of goal milestones with a completed count.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import com.belvovia.belvovia.data.network.model.response.GoalMilestone

data class ChallengeMilestones(
    val milestones: List<GoalMilestone>,
    val completed: Int
)
