/*
 * The three ways a stats grid line can be drawn, including none.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.stats

internal enum class GridLineType {
    REGULAR, DASHED, NO_LINE
}
