/*
 * Handles a dialog button press, with the action code chosen at construction deciding what to do.
 * The context is cast to a different type for each action: the main activity, a no-argument
 * function, or the splash activity.
 */
package com.belvovia.belvovia.ui

import android.content.DialogInterface
import android.content.Intent
import com.belvovia.belvovia.ui.tracker.TrackerActivity

class DialogListener(
    private val context: Any,
    private val action: Int,
) : DialogInterface.OnClickListener {

    // 0 resumes training, 1 runs the continue callback, anything else signs out
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                val activity = context as MainActivity
                val intent = Intent(activity, TrackerActivity::class.java)
                // This branch passes the resume-training launch mode under this key and leaves the
                // dialog open. A context of the wrong type for the action fails its cast with
                // ClassCastException.
                intent.putExtra("LAUNCH_MODE_KEY", TrackerActivity.LaunchMode.RESUME_TRAINING)
                activity.startActivity(intent)
            }
            1 -> {
                dialog?.dismiss()
                (context as () -> Unit).invoke()
            }
            else -> {
                dialog?.dismiss()
                (context as SplashActivity).accountRepository.signOut()
            }
        }
    }
}
