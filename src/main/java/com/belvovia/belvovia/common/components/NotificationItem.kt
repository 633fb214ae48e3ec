/*
 * Provides building blocks for notification lists. One is a button whose color and label come from
 * resource ids. The other is a full-width, padded container on a list background that reports its
 * Notification when tapped.
 */
package com.belvovia.belvovia.common.components

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.belvovia.belvovia.domain.model.Notification
import com.belvovia.belvovia.R

/**
 * Resources are resolved during composition, so color and text follow the current configuration,
 * such as night mode or locale.
 */
@Composable
fun ExtraButton(
    modifier: Modifier,
    @ColorRes colorResId: Int,
    @StringRes titleResId: Int,
    onClick: () -> Unit,
) {
    Button(
        onClick = { onClick() },
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = colorResId))
    ) {
        Text(
            text = stringResource(id = titleResId)
        )
    }
}

/**
 * Tapping the container calls onClick with the notification it was given.
 */
@Composable
fun NotificationItem(
    notification: Notification,
    fallbackText: String,
    onRead: () -> Unit = {},
    onAccept: () -> Unit = {},
    onReject: (Notification) -> Unit = {},
    onClick: (Notification) -> Unit = {},
) {
    // The background comes before the padding, so it fills the full 16 dp vertical padding. The
    // clickable comes after the padding, so that padding is outside the tap area.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            // item background color resource
            .background(colorResource(id = R.color.list_screen_background))
            .wrapContentHeight()
            .padding(vertical = 16.dp)
            .clickable { onClick(notification) }
    ) {

    }
}
