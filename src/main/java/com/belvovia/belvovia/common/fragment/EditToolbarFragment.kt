/*
 * Base for edit screens whose layout must contain bt_continue and bt_ignore: the first hands
 * control to the subclass's onSaveClicked, and the second pops the parent fragment manager's back
 * stack without saving.
 */
package com.belvovia.belvovia.common.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.BaseFragment

abstract class EditToolbarFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    abstract fun onSaveClicked()

    /**
     * Final so subclasses cannot drop this button wiring; if either button is missing from the
     * layout, the !! throws.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.bt_continue)!!.setSafeOnClickListener {
            onSaveClicked()
        }

        view.findViewById<View>(R.id.bt_ignore)!!.setSafeOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }
}
