/*
 * Builds a material snackbar that is shown at the top of its parent instead of the bottom. make
 * finds a parent the way the platform Snackbar does, inflates the material content layout and sets
 * the message and duration. It then moves the view's gravity to the top, after which setAction may
 * add a button. The content layout serves both as the bar's content and as its animation callback.
 */
package snackbar

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.SnackbarContentLayout

/**
 * A snackbar with the material layout that is placed at the top of its parent.
 */
class TopSnackbar private constructor(parent: ViewGroup, private val content: SnackbarContentLayout) :
    BaseTransientBottomBar<TopSnackbar>(parent, content, content) {

    /**
     * Empty text or a null listener hides the action and clears any earlier listener, so a second
     * call with null removes a previous action; returns this for chaining.
     */
    fun setAction(text: CharSequence?, listener: View.OnClickListener?): TopSnackbar {
        val actionView = content.actionView
        if (text.isNullOrEmpty() || listener == null) {
            actionView.visibility = View.GONE
            actionView.setOnClickListener(null)
        } else {
            actionView.visibility = View.VISIBLE
            actionView.text = text
            // The listener runs first, then the bar is dismissed with the action event, so dismiss
            // callbacks see DISMISS_EVENT_ACTION.
            actionView.setOnClickListener {
                listener.onClick(it)
                dispatchDismiss(BaseCallback.DISMISS_EVENT_ACTION)
            }
        }
        return this
    }

    companion object {
        fun make(view: View, text: CharSequence, duration: Int): TopSnackbar {
            val parent = findParent(view)
            val content = LayoutInflater.from(parent.context)
                .inflate(R.layout.design_layout_snackbar_include, parent, false) as SnackbarContentLayout
            content.messageView.text = text
            return TopSnackbar(parent, content).setDuration(duration).also {
                // Only Coordinator and Frame layout params get TOP gravity; any other kind is left
                // unchanged.
                when (val params = it.view.layoutParams) {
                    is CoordinatorLayout.LayoutParams -> params.gravity = Gravity.TOP
                    is FrameLayout.LayoutParams -> params.gravity = Gravity.TOP
                }
            }
        }

        /** The nearest CoordinatorLayout, else the window's content frame, as Snackbar does. */
        private fun findParent(view: View): ViewGroup {
            // Walks up from view: the first CoordinatorLayout wins, and a FrameLayout with the
            // content id ends the walk. Any other FrameLayout is remembered, so the fallback is
            // the outermost one passed.
            var current: View? = view
            var fallback: ViewGroup? = null
            while (current != null) {
                if (current is CoordinatorLayout) return current
                if (current is FrameLayout) {
                    if (current.id == android.R.id.content) return current
                    fallback = current
                }
                current = current.parent as? View
            }
            // Thrown when the path to the root holds neither kind of layout.
            return fallback ?: throw IllegalArgumentException("No suitable parent found from the given view")
        }
    }
}
