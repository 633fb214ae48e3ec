/*
 * Adds ripple-free, throttled clicks, using an interaction source remembered inside composed.
 */
package com.belvovia.belvovia.compose.utils

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.clickableWithoutRipple(onClick: () -> Unit): Modifier {
    return composed(
        factory = {
            val interactionSource = remember { MutableInteractionSource() }
            clickableWithoutRippleModifier(true, interactionSource, onClick, null).invoke(this)
        }
    )
}
