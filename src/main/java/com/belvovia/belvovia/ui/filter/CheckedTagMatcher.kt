/*
 * Predicate that matches a view whose tag equals the given compound button's tag.
 */
package com.belvovia.belvovia.ui.filter

import android.view.View
import android.widget.CompoundButton

internal class CheckedTagMatcher(private val compoundButton: CompoundButton) : Function1<View, Boolean> {
    override fun invoke(view: View): Boolean {
        return view.tag == compoundButton.tag
    }
}
