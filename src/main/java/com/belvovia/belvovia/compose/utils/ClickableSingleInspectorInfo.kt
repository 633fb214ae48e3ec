/*
 * Fills a Compose InspectorInfo with a clickable's enabled flag, label, role and callback, so
 * inspection tools can show them for the modifier.
 */
package com.belvovia.belvovia.compose.utils

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.semantics.Role

internal class ClickableSingleInspectorInfo(
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val onClick: () -> Unit
) : (InspectorInfo) -> Unit {
    /**
     * Each value is stored in the properties map under its parameter name.
     */
    override fun invoke(info: InspectorInfo) = with(info) {
        this.properties["enabled"] = enabled
        this.properties["onClickLabel"] = onClickLabel
        this.properties["role"] = role
        this.properties["onClick"] = onClick
    }
}
