/*
 * Builds the label shown inside the product details buy button: a single Text with the buy string,
 * in bold Roboto at 18sp and the button text colour.
 */
package com.belvovia.belvovia.ui.market.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R

/**
 * Typed as a RowScope receiver lambda, so it can be passed wherever a RowScope content slot is
 * expected.
 */
internal val productDetailsLambda:@Composable RowScope.() -> Unit = {
  Text(
    text = stringResource(R.string.market_details_buy_button_lbl),
    style = TextStyle(
      color = colorResource(R.color.button_text_color),
      fontSize = 18.sp,
      fontFamily = FontFamily(Font(R.font.roboto_bold)),
    )
  )
}
