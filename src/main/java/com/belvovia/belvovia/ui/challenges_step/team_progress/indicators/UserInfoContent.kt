/*
 * Holds a row's list position, progress fraction and indicator response, then renders UserInfo
 * with them when invoked; progress is taken as given, not computed here.
 */
package com.belvovia.belvovia.ui.challenges_step.team_progress.indicators

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.UserIndicatorResponse

private class UserInfoContent(
    private val index: Int,
    private val progress: Float,
    private val response: UserIndicatorResponse,
) {
    @Composable
    operator fun invoke() {
        UserInfo(
            index = index,
            progress = progress,
            response = response,
        )
    }
}
