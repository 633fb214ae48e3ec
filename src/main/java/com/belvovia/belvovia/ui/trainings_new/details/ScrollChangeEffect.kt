package com.belvovia.belvovia.ui.trainings_new.details

import androidx.compose.foundation.ScrollState

// Reports the current scroll offset once.
internal suspend fun ScrollChangeEffect(
    onScrollChanged: (Int) -> Unit,
    scrollState: ScrollState,
) {
    // Reads the value at call time, so later scrolling is not seen here.
    onScrollChanged(scrollState.value)
}
