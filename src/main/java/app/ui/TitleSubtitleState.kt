/*
 * Sealed state with two title cases: one carries score thresholds and the other carries a plain
 * subtitle string.
 */
package app.ui

import com.belvovia.belvovia.data.network.model.response.Score

sealed class TitleSubtitleState {
    data class PointsTitleSubtitleData(
        val title: String,
        val thresholdList: List<Score>
    ): TitleSubtitleState()

    data class TitleSubtitleData(
        val title: String,
        val subtitle: String
    ): TitleSubtitleState()
}
