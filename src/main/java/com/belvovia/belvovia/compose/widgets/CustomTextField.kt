/*
 * Lays out a Column holding an optional small grey label, then a Row with the leading icon, the
 * text field and the trailing icon. The enabled flag and onClick together decide who gets taps.
 * The Row is clickable only when both are set, while the field is enabled only when enabled is
 * true and onClick is null, so the two never take input at once.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R

/**
 * Text field with an optional label above it and optional icons on both sides. With onClick set
 * the field takes no input and a tap runs onClick instead; readOnly drops every edit.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    value: String,
    textStyle: TextStyle = TextStyle(
        color = colorResource(R.color.gray700),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.overpass_regular))
    ),
    placeholder: String = "",
    singleLine: Boolean = true,
    maxLines: Int = 1,
    onValueChange: (String) -> Unit = CustomTextFieldDefaultOnValueChange,
    label: String? = null,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    onTrailingIconClick: (() -> Unit)? = null,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    onDone: (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // modifier is applied to the outer Column, so a caller's size and padding wrap the label and
    // the field together.
    Column(modifier) {
        // A null label leaves out both the text and its 4 dp spacer, so the Row starts at the top.
        if (label != null) {
            Text(
                label,
                style = TextStyle(
                    color = colorResource(R.color.light_grey),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.overpass_regular))
                )
            )
            Spacer(Modifier.height(4.dp))
        }
        // With enabled = true and onClick set, the Row is clickable and the field disabled, so a
        // tap runs the click callback instead of focusing the field. With onClick = null the Row
        // ignores taps and the field edits normally.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = enabled && onClick != null, onClick = CustomTextFieldOnClickCallback(onClick)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading icon is decorative: it has no content description and no click handler,
            // and its 8 dp end padding separates it from the text.
            if (leadingIcon != null) {
                Icon(
                    painter = painterResource(leadingIcon),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp)
                )
            }
            // Built from the current value and placeholder each time this body runs, then wrapped
            // around the inner text field.
            val decoration = CustomTextFieldPlaceholderDecoration(value, placeholder)
            // weight(1f) gives the field all the width left between the icons. readOnly goes both
            // to the field and to the value-change wrapper. Only the Done IME action is handled,
            // and its callback is built from onDone when the action fires.
            BasicTextField(
                value = value,
                onValueChange = CustomTextFieldReadOnlyValueChange(readOnly, onValueChange),
                modifier = Modifier.weight(1f),
                enabled = enabled && onClick == null,
                readOnly = readOnly,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = KeyboardActions(onDone = { CustomTextFieldDoneCallback(onDone)() }),
                singleLine = singleLine,
                maxLines = maxLines,
                decorationBox = { innerTextField -> decoration(innerTextField) }
            )
            // The trailing icon takes taps whenever onTrailingIconClick is given. Unlike the Row,
            // this does not depend on enabled, so the icon stays tappable on a disabled field.
            if (trailingIcon != null) {
                Icon(
                    painter = painterResource(trailingIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable(
                            enabled = onTrailingIconClick != null,
                            onClick = CustomTextFieldIconCallback(onTrailingIconClick)
                        )
                )
            }
        }
    }
}
