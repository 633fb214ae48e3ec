package com.belvovia.belvovia.compose.utils

internal class ThrottledOnClick(
    private val throttle: ValueHolder,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val throttledOnClick = ThrottledClickAction(onClick)
        // Clicks within 300 ms of the previous click are ignored.
        if (System.currentTimeMillis() - throttle.value >= 300L) {
            throttledOnClick()
        }
        // The time is stored even for ignored clicks, so rapid repeated tapping keeps being
        // ignored.
        throttle.value = System.currentTimeMillis()
    }
}
