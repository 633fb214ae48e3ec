/*
 * Sets the bottom sheet's collapsed height after each layout pass, skipping passes once the
 * fragment's view is gone.
 */
package com.belvovia.belvovia.ui.challenges.details

import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetLayoutListener(
    private val fragment: ChallengeDescriptionFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout(): Unit = with(fragment) {
        if (fragment.view != null) {
            val behavior = BottomSheetBehavior.from(viewBinding.bottomSheet)
            // Visible sheet height without the hidden part: a measured height of 800 with 300
            // hidden gives 500, and a 100-high anchor then gives a peek of 550.
            val lastMargin = viewBinding.bottomSheet.measuredHeight - viewBinding.hiddenContent.layoutParams.height
            // Collapsed sheet leaves half of the anchor view visible
            behavior.peekHeight = lastMargin + viewBinding.peekAnchor.layoutParams.height / 2
        }
    }
}
