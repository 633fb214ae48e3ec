/*
 * Supplies a fixed 72 dp vertical gap, used as an item inside a lazy list.
 */
package com.belvovia.belvovia.ui.market.bonuses

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.MarketBonusesSpacerItem() {
    Spacer(Modifier.height(72.dp))
}
