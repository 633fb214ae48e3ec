package com.belvovia.belvovia.common.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.belvovia.belvovia.domain.model.Notification
import kotlinx.coroutines.delay

/**
 * The background is red only while dragging end to start. Any other state, including no drag at
 * all, falls back to white.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun DeleteBackground(dismissState: SwipeToDismissBoxState) {
    val dismissDirection = dismissState.dismissDirection
    var color: Color? = null

    if (dismissDirection == SwipeToDismissBoxValue.EndToStart) {
        color = Color.Red
    }
    val lineColor = Color.White

    Row(
        Modifier.fillMaxSize().background(color ?: lineColor).padding(end = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End
    ) {
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun SwipeToDeleteContainer(
    notification: Notification,
    onDelete: (Notification) -> Unit,
    animationDuration: Int,
    content: @Composable (Notification) -> Unit
) {
    val isRemoved = remember { mutableStateOf(false) }
    // Only end-to-start swipes are confirmed. Returning false for any other target lets the box
    // settle back instead of dismissing.
    val swipeState = rememberSwipeToDismissBoxState(
        confirmValueChange = { dismissedValue ->
            if (dismissedValue == SwipeToDismissBoxValue.EndToStart) {
                // Marking the item removed starts the exit animation first. The effect below
                // deletes the item afterwards.
                isRemoved.value = true
                true
            } else false
        }
    )

    // Remove the item only after the exit animation has had time to run
    LaunchedEffect(isRemoved.value) {
        // The effect restarts whenever the flag changes. Nothing happens while the flag is false.
        if (isRemoved.value) {
            // Waits as long as the shrink animation, e.g. 300 gives 300 ms, so the item is removed
            // only after it has collapsed.
            delay(animationDuration.toLong())
            onDelete(notification)
        }
    }

    AnimatedVisibility(
        visible = !isRemoved.value,
        exit = shrinkVertically(animationSpec = tween(durationMillis = animationDuration)) + fadeOut()
    ) {
        // Start-to-end dismissal is disabled here as well, matching the confirm check above.
        SwipeToDismissBox(
            state = swipeState,
            backgroundContent = { DeleteBackground(dismissState = swipeState) },
            enableDismissFromStartToEnd = false
        ) {
            content(notification)
        }
    }
}
