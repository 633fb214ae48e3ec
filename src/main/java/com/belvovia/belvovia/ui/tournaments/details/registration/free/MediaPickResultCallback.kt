/*
 * Receives the photo picker's result for the add team screen. A chosen image is shown in the
 * preview and its upload data is collected through PickMediaUploadCallback. A null Uri only writes
 * a debug log and leaves the screen unchanged.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import android.net.Uri
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.util.extensions.collectUploadFileData
import com.bumptech.glide.Glide
import com.belvovia.belvovia.databinding.FragmentAddTeamBinding

class MediaPickResultCallback(
    private val fragment: AddTeamFragment
) : ActivityResultCallback<Uri?>{
    override fun onActivityResult(uri: Uri?) {
        // Callback is invoked after the user selects a media item or closes the
        // photo picker.
        if (uri != null) {
            // Only fragment.viewBinding is touched, so the fragment's view must still exist when
            // the picker returns.
            val binding: FragmentAddTeamBinding = fragment.viewBinding
            Glide.with(fragment.requireContext())
                .load(uri)
                .centerCrop()
                .into(binding.imageViewPhoto)
            // After the first pick, the button text switches to the change photo wording, and the
            // preview replaces the empty placeholder container.
            binding.buttonAddPhoto.text = fragment.getString(R.string.change_photo)
            binding.imageViewPhoto.visibility = View.VISIBLE
            binding.addGroupImageContainer.visibility = View.GONE
            // Collecting the upload data is started after the preview is set up, and the fragment
            // is handed to the callback that receives it.
            fragment.collectUploadFileData(uri, PickMediaUploadCallback(fragment))
        } else {
            Log.d("PhotoPicker", "No media selected")
        }
    }
}
