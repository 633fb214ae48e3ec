/*
 * Composable that draws the required_field string as a single annotated Text in the DM Sans font,
 * with the first character in one colour and the remainder in brown.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.foundation.layout.F0_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import com.belvovia.belvovia.R

internal class RequiredText2 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val fullString = stringResource(R.string.required_field)
        // The first character is highlighted, the rest keeps the regular colour
        val asteriskIndex = if (fullString.isEmpty()) "" else fullString.substring(0, 1)

        // drop(1) never throws, so a one-character string leaves this span empty; for example
        // "*Required" splits into "*" for the first span and "Required" for the second.
        val restOfString = fullString.drop(1)
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = colorResource(R.color.filled_inputs_ball_color),
                    )
                ) {
                    append(asteriskIndex)
                }

                withStyle(
                    style = SpanStyle(
                        color = colorResource(R.color.brown),
                    )
                ) {
                    append(restOfString)
                }
            },
            modifier = F0_2.d(Modifier, 1f),
            fontFamily = FontFamily(Font(R.font.dm_sans)),
            fontSize = com.bumptech.glide.d_2.R(14),
        )
    }
}
