package base

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Once the sheet's content is laid out, sets the peek height to the content height so that a
 * collapsed sheet still shows all of it, then stops listening.
 */
class GlobalLayoutListener(
    private val fragment: BottomSheetDialogFragment,
    private val root: View
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        (fragment.dialog as? BottomSheetDialog)?.behavior?.peekHeight = root.height
    }
}
