/*
 * Builds a clickable modifier whose callback goes through ThrottledOnClick, which reads and
 * updates the last click time in a remembered ValueHolder. Inspector data comes from
 * ClickableSingleInspectorInfo through debugInspectorInfo.
 */
package com.belvovia.belvovia.compose.utils

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role

internal fun Modifier.clickableSingle(
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClickLabel: String?,
    role: Role?,
    onClick: () -> Unit,
): Modifier = composed(
    inspectorInfo = debugInspectorInfo(ClickableSingleInspectorInfo(enabled, onClickLabel, role, onClick)),
    factory = {
        val throttle = remember { ValueHolder() }
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = ThrottledOnClick(throttle, onClick)
        )
    },
)
