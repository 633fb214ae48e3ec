/*
 * Produces the composable factory that clickableWithoutRipple runs inside composed: it wraps the
 * callback, picks a click modifier and chains it after the receiver. The wrapper is remembered
 * with onClick as key, so a new lambda instance gives a new wrapper. On the non-throttled path,
 * clickable keeps its default enabled state, so clicks still fire.
 */
package com.belvovia.belvovia.compose.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

// Factory for the composed modifier: throttled clicks when [enabled] is true,
// plain clicks otherwise, both without indication; [onClickLabel] is applied as test tag.
internal fun clickableWithoutRippleModifier(
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onClickLabel: String?,
): @Composable Modifier.() -> Modifier = {
    val indication = null
    val onClick = if (enabled) remember(onClick) { ClickHandler(onClick) }
    else remember(onClick) { RippleFreeClickHandler(onClick) }
    val indicationModifier =
        if (enabled) Modifier.clickableSingle(
            enabled = true,
            interactionSource = interactionSource,
            indication = indication,
            onClickLabel = null,
            role = null,
            onClick = onClick
        )
        else Modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            onClick = onClick
        )
    val result = this.then(indicationModifier)
    onClickLabel?.let {
        // A null label returns the chained modifier unchanged; otherwise the tag follows the click
        // modifier.
        result.testTag(it)
    } ?: result
}
