/*
 * Renders notifications as a full-screen ConstraintLayout: a close icon pinned at the top start
 * and a LazyColumn filling the rest. The list comes from the view model's uiState, collected as
 * Compose state, so every new state recomposes the screen with its current notifications. Both
 * user actions leave through callbacks: the icon calls onRetry and a tapped row calls onClick, so
 * all navigation stays with the caller.
 */
package com.belvovia.belvovia.ui.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.Notification

@Composable
fun NotificationScreen(viewModel: NotificationsViewModel, onRetry: ()-> Unit,
                       onClick: (Notification) -> Unit) {
    // Only the notifications field of the collected state is read. Other fields of uiState do not
    // affect this screen.
    val notifications = viewModel.uiState.collectAsState().value.notifications

    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.bg_color))) {
        // Creates one reference for the close icon and one for the list, used by the constrainAs
        // blocks below.
        val (closeRef, listRef) = createRefs()

        IconButton(onClick = onRetry, modifier = Modifier
            .constrainAs(closeRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start, 16.dp)
            }) {
            // The content description is a fixed English string, not a string resource.
            Icon(painter = painterResource(id = R.drawable.close_icon), contentDescription = "CloseImage",
                tint = colorResource(id = R.color.btn_gray_text))
        }

        LazyColumn(modifier = Modifier.constrainAs(listRef) {
            top.linkTo(closeRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // fillToConstraints stretches the list from the bottom of the close icon to the bottom
            // of the parent. A long list therefore scrolls inside that space instead of growing
            // past the screen.
            height = Dimension.fillToConstraints
        }) {
            // Each notification is drawn as a button labelled with its full description. Tapping it
            // hands that notification to onClick.
            items(notifications) { notification ->
                Button(onClick = { onClick(notification) }) {
                    Text(text = notification.getFullDescription(), color = colorResource(id = R.color.save_btn_text),
                        fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.roboto_medium)))
                }
            }
        }
    }
}
