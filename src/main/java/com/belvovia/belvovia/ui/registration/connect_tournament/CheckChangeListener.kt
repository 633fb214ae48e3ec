/*
 * Handles a checkbox toggle in one of two ways. It either calls a lambda held in target with the
 * new state and isActiveViews, or it records terms acceptance on a fragment's view model and can
 * also update that fragment's next button. target is cast on every event, so its runtime type must
 * match type, or the cast throws ClassCastException.
 */
package com.belvovia.belvovia.ui.registration.connect_tournament

import android.content.res.ColorStateList
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentEnterDataFragment

// Type 0 forwards the state to a callback, any other type updates a TournamentEnterDataFragment
class CheckChangeListener(val type: Int, val isActiveViews: Boolean, val target: Any) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                // Generics are erased, so this cast only checks that target is a two-argument
                // function. Wrong parameter types fail later, when the function is invoked.
                @Suppress("UNCHECKED_CAST")
                val checkChangeListener = target as (Boolean, Boolean) -> Any?
                checkChangeListener(isChecked, isActiveViews)
            }
            else -> {
                val fragment = target as TournamentEnterDataFragment
                fragment.viewModel.isTermsAccepted = isChecked
                // When isActiveViews is false, only the view model flag changes and the button is
                // left as it was.
                if (isActiveViews) {
                    with(fragment.binding) {
                        btnNext.isEnabled = isChecked
                        // A checked box enables the button with an app_color tint. An unchecked
                        // box disables it with a gray tint.
                        btnNext.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    if (isChecked) R.color.app_color else R.color.gray
                                )
                            )
                    }
                }
            }
        }
    }
}
