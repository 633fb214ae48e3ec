/*
 * Routes clicks from many different views through one listener by switching on an integer action
 * code, with the clicked object passed in as an untyped target. Each branch casts the target to
 * the type that action expects and then works on that object's own fields: it rewrites a presenter
 * filter, opens a popup, starts an animator, requests permissions, opens a settings screen, or
 * changes a text field. Nothing is shared between branches. A pairing of action code and target
 * type that does not match throws ClassCastException on the first click.
 */
package app.click

import android.content.Context
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import app.presenter.PresenterImpl
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.me_plus.list.FeedListPageFragment
import com.belvovia.belvovia.ui.tracker.TrackerActivity
import com.belvovia.belvovia.common.fragment.PermissionsFragment

/**
 * Codes 0 to 10 have their own branches. Every other value, including negative ones, falls to the
 * else branch and needs a t_2 target.
 */
class ActionClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> SelectionDialog.handleClick(target as SelectionDialog)
            1 -> {
                val holder = target as DialogHolder
                val app = holder.parent
                val presenter = app.presenter
                // With no presenter the click does nothing, and the dialog stays open.
                if (presenter != null) {
                    val data = (presenter as PresenterImpl).currentFilter()
                    // Builds the new filter from the current one, so fields other than mode and
                    // index carry over unchanged.
                    val newState = data.toBuilder().setMode(1).setIndex(1).build()
                    (app.presenter as PresenterImpl).applyFilter(newState)
                    val text = holder.parent.resources.getString (2132017528)
                    // Replaces the label in slot 1 with the resolved string before the dialog is
                    // dismissed.
                    app.choices.labels[1] = text
                    app.dialog.dismiss()
                }
            }

            2 -> {
                val Item = target as SelectionDialog.Item

                val index = Item.index()
                val outer = Item.outer
                val choice = outer.anchor
                // Index 0 picks the first popup and index 1 the second, both anchored at
                // outer.anchor. Any other index just dismisses the dialog.
                when (index) {
                    0 -> outer.showPopup(outer.firstPopup, choice)
                    1 -> outer.showPopup(outer.secondPopup, choice)
                    else -> outer.dialog.dismiss()
                }
            }

            3 -> {
                val span = target as CreateTeamSpan
                val app = span.parent
                val presenter = app.presenter
                if (presenter != null) {
                    val data = (presenter as PresenterImpl).currentFilter()
                    // Mode 3 drops the index instead of setting it, unlike action 1.
                    val newState = data.toBuilder().setMode(3).clearIndex().build()
                    (app.presenter as PresenterImpl).applyFilter(newState)
                    app.dialog.dismiss()
                }
            }

            4 -> {
                val panel = target as AnimatedPanel
                // prepare runs on every click, even when the view id matches neither animator.
                panel.prepare()

                // A null view or any other id starts no animator.
                if (view?.id == R.id.classic) panel.classicAnimator.start()
                else if (view?.id == R.id.hexagon)panel.hexagonAnimator.start()
            }

            5 -> {
                val perm = target as PermissionsFragment
                val activity = perm.activity
                // A fragment that is not attached has no activity, so no request is made.
                if (activity != null) {
                    // Actions 5 and 6 both use request code 123, so a result handler can tell them
                    // apart only by the permissions it receives.
                    ActivityCompat.requestPermissions(activity, perm.permissions.toTypedArray(), 123)
                }
            }

            6 -> {
                val feed = target as FeedListPageFragment
                val fragment: FeedListPageFragment = feed
                val activity: FragmentActivity?
                activity = fragment.getActivity()
                if (activity != null) {
                    ActivityCompat.requestPermissions(activity, feed.healthPermissions.toTypedArray(), 123)
                }
            }

            7 -> {
                val context: Context = target as TrackerActivity
                // Opens the system location-source settings screen through its action string.
                context.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            }
            8 -> {
                val dialog = target as com.google.android.material.datepicker.t_2
                dialog.R.isEnabled = dialog.U().Q0()
                dialog.P.toggle()
                // E toggles between 1 and 0. For example, 1 becomes 0, and 0 or any other value,
                // such as 2, becomes 1.
                dialog.E = if (dialog.E != 1) 1 else 0
                dialog.Y(dialog.P)
                dialog.X()
            }
            9 -> {
                val delegate = target as com.google.android.material.textfield.c_2
                val editText = delegate.i
                if (editText != null) {
                    // The field is cleared only when the edit text exists, and q runs only in that
                    // case.
                    editText.text?.clear()
                    delegate.q()
                }
            }

            10 -> {
                (target as com.google.android.material.textfield.i_2).u()
            }

            else -> {
                val delegate = target as com.google.android.material.textfield.t_2
                val editText = delegate.f
                if (editText != null) {
                    val selection = delegate.f.selectionEnd
                    val currentEditText = delegate.f
                    // A password transformation is removed so the text shows. Any other method, or
                    // none, is replaced by the password mask.
                    if (currentEditText != null && currentEditText.transformationMethod is PasswordTransformationMethod) delegate.f.transformationMethod = null
                    else delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    // Restores the cursor end captured before the switch. A negative selectionEnd
                    // is left alone.
                    if (selection >= 0) delegate.f.setSelection(selection)
                    delegate.q()
                }
            }
        }
    }
}
