/*
 * Forces a bottom sheet dialog to open fully expanded and stay that way. When the dialog is shown,
 * it finds the sheet's container view and sets its behavior to expanded, skips the collapsed state
 * and turns off dragging.
 */
package com.belvovia.belvovia.ui.filter

import android.content.DialogInterface
import android.widget.FrameLayout
import com.belvovia.belvovia.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(private val mode: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Mode 0 and every other mode apply the same three settings; mode 0 only runs them inside
        // FiltersDialogFragment's companion scope.
        when (mode) {
            0 -> FiltersDialogFragment.run {
                // The cast throws ClassCastException if this listener is attached to another
                // dialog type; if the sheet view is not found, nothing changes.
                with(di as BottomSheetDialog) {
                    findViewById<FrameLayout>(R.id.design_bottom_sheet)?.also { sheet ->
                        BottomSheetBehavior.from(sheet).apply {
                            state = BottomSheetBehavior.STATE_EXPANDED
                            skipCollapsed = true
                            isDraggable = false
                        }
                    }
                }
            }
            else -> run {
                with(di as BottomSheetDialog) {
                    findViewById<FrameLayout>(R.id.design_bottom_sheet)?.also { sheet ->
                        BottomSheetBehavior.from(sheet).apply {
                            state = BottomSheetBehavior.STATE_EXPANDED
                            skipCollapsed = true
                            isDraggable = false
                        }
                    }
                }
            }
        }
    }
}
