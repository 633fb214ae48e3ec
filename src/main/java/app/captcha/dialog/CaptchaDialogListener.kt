/*
 * Handles a button press in a captcha dialog. Action 0 copies the typed text into
 * VKCaptchaActivity.d, and any other action sets it to null and marks the result as cancelled;
 * both paths then call d_2.b() and close the activity.
 */
package app.captcha.dialog

import android.app.Activity
import android.content.DialogInterface

import com.vk.api.sdk.ui.VKCaptchaActivity
import com.vk.api.sdk.utils.d_2

class CaptchaDialogListener(
        private val activity: VKCaptchaActivity,
        private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            // This path sets no result code itself before finishing.
            0 -> {
                val key = activity.input.text.toString()
                VKCaptchaActivity.d = key
                d_2.b()
                activity.finish()
            }
            else -> {
                VKCaptchaActivity.d = null
                d_2.b()
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
