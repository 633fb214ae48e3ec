/*
 * Adds swipe-left-to-delete to notification rows. SwipeToDeleteContainer keeps a remembered
 * removed flag, and a confirmed end-to-start swipe sets it. The flag hides the row with a
 * shrink-and-fade exit and, after the same duration, calls onDelete. Because the callback waits,
 * removing the item from a list does not cut the exit animation short. DeleteBackground draws the
 * red trailing label and icon shown behind the row while it is dragged toward the start.
 */
package com.belvovia.belvovia.common.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.Notification
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeleteBackground(swipeDismissState: SwipeToDismissBoxState) {
    // The box is red only while the drag points end-to-start, and transparent otherwise, so
    // nothing shows behind a resting row.
    val color = if (swipeDismissState.dismissDirection == SwipeToDismissBoxValue.EndToStart) colorResource(id = R.color.swipe_delete_red) else Color.Transparent

    // CenterEnd puts the icon and label on the trailing edge, which an end-to-start swipe uncovers
    // first.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(color),
        contentAlignment = Alignment.CenterEnd
    ) {
        Row(modifier = Modifier.wrapContentSize()) {
            Image(
                painter = painterResource(id = R.drawable.ic_notifications_delete),
                contentDescription = null,
                modifier = Modifier.wrapContentSize().align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(color = colorResource(id = R.color.swipe_delete_content)))
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(R.string.notifications_delete),
                modifier = Modifier.padding(top = 22.dp, end = 31.dp, bottom = 22.dp),
                color = colorResource(id = R.color.swipe_delete_content),
                fontFamily = FontFamily(Font(R.font.app_font_medium)),
                fontSize = 14.sp, textAlign = TextAlign.Start)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeToDeleteContainer(
    item: Notification,
    onDelete: (Notification) -> Unit,
    animationDuration: Int = 500,
    content: @Composable (Notification) -> Unit
) {
    // This flag ties the swipe, the exit animation and the delayed onDelete together.
    var isRemoved by remember { mutableStateOf(false) }
    // Only an end-to-start target is accepted, and accepting it also marks the row removed. Every
    // other target value is refused.
    val swipeState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                isRemoved = true
                true
            } else {
                false
            }
        }
    )

    // Keyed on the flag, this runs once with false on first composition and does nothing then.
    // After a swipe it waits animationDuration ms (500 by default) and then calls onDelete. If the
    // row leaves composition before the wait ends, the coroutine is cancelled and onDelete is not
    // called.
    LaunchedEffect(isRemoved) {
        if(isRemoved) {
            delay(animationDuration.toLong())
            onDelete(item)
        }
    }

    // With the default of 500, the row collapses toward its top edge over 0.5 s while fading out.
    // onDelete fires at about the same moment.
    AnimatedVisibility(
        visible = !isRemoved,
        exit = shrinkVertically(
            animationSpec = tween(durationMillis = animationDuration),
            shrinkTowards = Alignment.Top
        ) + fadeOut()

    ) {
        // Only the end-to-start direction is enabled, which matches the confirm rule and the
        // trailing-edge background.
        SwipeToDismissBox(
            state = swipeState,
            backgroundContent = {
                DeleteBackground(swipeDismissState = swipeState)
            },
            content = { content(item) },
            enableDismissFromStartToEnd = false,
            enableDismissFromEndToStart = true
        )
    }
}
