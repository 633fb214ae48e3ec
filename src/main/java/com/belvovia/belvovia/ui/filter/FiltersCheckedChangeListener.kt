/*
 * Keeps a filter's selection in step with its option buttons. The button tag picks the filter and
 * the button text is turned into an option value. Multi-choice filters add or remove values in
 * selectedValues. Single-choice filters store one selectedValue and uncheck the sibling radio
 * buttons.
 */
package com.belvovia.belvovia.ui.filter

import android.widget.CompoundButton
import androidx.core.view.children
import com.google.android.material.radiobutton.MaterialRadioButton

class FiltersCheckedChangeListener(private val fragment: FiltersDialogFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(btn: CompoundButton, isChecked: Boolean) {
        with(FiltersDialogFragment) {
            with(fragment) {
                if (isChecked) {
                    // The tag holds the filter id as a string; if filters is null or no id
                    // matches, no state changes.
                    filters?.find { it.filterId().toString() == btn.tag }?.apply {
                        val valueToAdd = optionValue(btn.text.toString())
                        if (isMultiChoice()) {
                            // A null option value is not added.
                            valueToAdd?.apply { selectedValues.add(this) }
                        }
                        else {
                            // Single choice: release and uncheck every other option
                            binding.apply {
                                // Only direct children of rvFilters that are MaterialRadioButtons
                                // are unchecked; each unchecking calls this listener again with
                                // isChecked false.
                                rvFilters.children.forEach {
                                    if (it is MaterialRadioButton && it != btn) {
                                        it.apply {
                                            isClickable = true
                                            this.isChecked = false
                                        }
                                    }
                                }
                            }
                            selectedValue = valueToAdd
                        }
                        // A checked single-choice button becomes unclickable so it cannot be
                        // unchecked by tapping it again; it becomes clickable again when a sibling
                        // is checked.
                        btn.isClickable = isMultiChoice()
                    }
                }
                else {
                    filters?.find { it.filterId().toString() == btn.tag }?.apply {
                        // Single-choice filters ignore unchecks, so the sibling unchecking above
                        // leaves selectedValue as set.
                        if (!isMultiChoice()) return@apply
                        val valueToDrop = optionValue(btn.text.toString())
                        selectedValues.remove(valueToDrop)
                    }
                }
            }
        }
    }
}
