/*
 * Decorates a text field by showing the placeholder text in light grey, 16sp Overpass, only while
 * the current value is empty. It then always composes the inner text field that it was handed.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R

internal class CustomTextFieldPlaceholderDecoration(
    private val value: String,
    private val placeholder: String
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Only a truly empty string shows the placeholder, so a single space already hides it.
        if (value.isEmpty()) {
            Text(
                placeholder,
                style = TextStyle(
                    color = colorResource(R.color.light_grey),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.overpass_regular))
                )
            )
        }
        // Runs on both paths; leaving it out would remove the editable text itself.
        innerTextField()
    }
}
