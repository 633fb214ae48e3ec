/*
 * Composes a CustomTextField with an empty value, a fixed label, a change handler that ignores
 * input, and the same search drawable as both icons.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composable
import com.belvovia.belvovia.R

private class CustomTextFieldDarkPreviewContent {
    @Composable
    operator fun invoke() {
        CustomTextField(
            value = "",
            onValueChange = CustomTextFieldDarkPreviewValueChange,
            label = "Введите название",
            leadingIcon = R.drawable.search_logo,
            trailingIcon = R.drawable.search_logo
        )
    }
}
