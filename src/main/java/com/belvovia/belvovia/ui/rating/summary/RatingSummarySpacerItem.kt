/*
 * Adds a fixed 150 dp blank gap as a lazy list item in the rating summary.
 */
package com.belvovia.belvovia.ui.rating.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.RatingSummarySpacerItem() {
    Spacer(modifier = Modifier.height(150.dp))
}
