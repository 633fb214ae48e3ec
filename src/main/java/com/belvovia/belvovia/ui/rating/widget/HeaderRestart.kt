/*
 * Binds a tournament nomination model and a back callback, so that invoking the instance inside
 * composition draws Header with both.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel

internal class HeaderRestart(private val model: TournamentNominationModel, private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        Header(model = model, onBack = onBack)
    }
}
