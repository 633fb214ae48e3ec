/*
 * Click listener that empties the filter dialog's user search field.
 */
package com.belvovia.belvovia.ui.filter

import android.view.View

class ClearClickListener(private val fragment: FiltersDialogFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding.userSearchEt.setText("")
    }
}
