/*
 * Renders Price with the sample text 134 for the IDE preview.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun PricePreview() {
  Price(text = "134")
}
