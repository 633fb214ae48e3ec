/*
 * Serves as the selfie fragment's callback for both the permission request and the camera launch,
 * with mode choosing how the untyped result is read. A granted permission starts the camera
 * through the fragment, and a denial shows a short toast with the rationale text. A camera result
 * of RESULT_OK publishes the path of the fragment's photoUri to the selfie view model.
 */
package com.belvovia.belvovia.ui.tracker.selfie

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.belvovia.belvovia.R

// mode 0 handles the permission result, any other mode the camera activity result
class SelfieResultCallback(
    private val fragment: SelfieFragment,
    private val mode: Int
) : ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        when (mode) {
            0 -> {
                // A mode 0 callback must be registered for a Boolean result, or this cast throws.
                if (result as Boolean) {
                    fragment.launchCamera()
                } else {
                    Toast.makeText(
                        fragment.context, fragment.getString(R.string.camera_permission_rationale),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                    // Sets null when photoUri is null; assigning value directly requires the main
                    // thread.
                    fragment.selfieViewModel.uploadedPhotoPathLiveData.value = fragment.photoUri?.path
                }
            }
        }
    }

}
