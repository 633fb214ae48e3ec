/*
 * Zero-argument callback that passes its stored value, possibly null, to onSelect.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

private class TabSelectorItemClick(
    private val onSelect: (Any?) -> Unit,
    private val value: Any?
) : () -> Unit {

    override fun invoke() = onSelect(value)
}
