/*
 * Lets the user take a front-camera photo into the app cache, preview it, and then attach it
 * through the shared TrackerViewModel. The photo frame and the action button check the camera
 * permission, then either launch the camera or ask for the permission first, and a granted request
 * also launches the camera. A successful capture stores a path in SelfieViewModel, and its
 * observer swaps the placeholder for the preview and relabels the action button. Pressing the
 * button with a photo present reads the file data and attaches it. It then polls until the
 * attached list grows, starts or finishes training depending on whether the list was empty before,
 * and pops back.
 */
package com.belvovia.belvovia.ui.tracker.selfie

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentSelfieBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tracker.TrackerViewModel
import com.belvovia.belvovia.ui.util.extensions.collectUploadFileData
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.getFragmentDrawable
import com.belvovia.core.extensions.hasPermissions
import com.belvovia.core.extensions.registerResultLauncher
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class SelfieFragment : BaseFragment(R.layout.fragment_selfie) {
    override val binding by viewBinding(FragmentSelfieBinding::bind)
    internal val selfieViewModel by viewModel<SelfieViewModel>()
    private val trackerViewModel by sharedViewModel<TrackerViewModel>()

    override val viewBinding: FragmentSelfieBinding
        get() = binding
    /**
     * BaseFragment is handed the shared tracker model from Koin's sharedViewModel, so
     * loadingLiveData and attachedFilesLiveData changed here are the same instances other
     * fragments sharing that model observe.
     */
    override val viewModel: TrackerViewModel
        get() = trackerViewModel

    /**
     * Launched by onResume and askPermissions; the empty callback means a partial or full denial
     * triggers nothing here.
     */
    private val requestPermissionLauncher = registerResultLauncher(onNotAllPermissionsGranted = {})

    /**
     * Only launched when the camera permission is missing at tap time; a grant goes straight to
     * the camera, a denial does nothing.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            launchCamera()
        }
    }
    /**
     * Only RESULT_OK keeps the photo. A cancelled or failed capture leaves the screen as it
     * is.
     */
    private val captureImageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        selfieCollectFileCallback()(result.resultCode == Activity.RESULT_OK)
    }
    /**
     * Holds the FileProvider content URI set by launchCamera just before each capture, so a
     * cancelled capture still replaces it even though the shown preview path stays unchanged.
     */
    internal var photoUri: Uri? = null

    override fun initObservers() {
        super.initObservers()
        // The emitted value is only tested for null; the preview image itself is loaded from
        // photoUri.
        selfieViewModel.uploadedPhotoPathLiveData.observe(viewLifecycleOwner) { uri ->
            val hasImage = uri != null
            binding.photoImage.isVisible = hasImage
            binding.photoFrame.isVisible = hasImage
            if (uri != null) {
                Glide.with(requireContext()).load(photoUri).into(binding.photoImage)
            }
            // Three states drive the label and icon: no photo yet, a photo with nothing attached
            // yet, and a photo after earlier attachments. For example, a captured photo with an
            // empty attached list shows upload_food_photo with the restaurant icon.
            binding.actionButton.apply {
                text = getString(
                    when {
                        !hasImage -> R.string.take_selfie
                        isImageListEmpty() -> R.string.upload_food_photo
                        else -> R.string.next
                    }
                )
                icon = getFragmentDrawable(
                    when {
                        !hasImage -> R.drawable.ic_photo_camera
                        isImageListEmpty() -> R.drawable.ic_restaurant
                        else -> R.drawable.ic_navigate_next
                    }
                )
                // The icon trails the text only in the third state, where the button means next.
                iconGravity =
                    if (!hasImage || isImageListEmpty()) {
                        MaterialButton.ICON_GRAVITY_TEXT_START
                    } else {
                        MaterialButton.ICON_GRAVITY_TEXT_END
                    }
            }
            binding.placeholderIcon.isVisible = !hasImage
            binding.placeholderText.isVisible = !hasImage
        }
    }

    override fun setupBinding() {
        super.setupBinding()
        binding.closeCard.setSafeOnClickListener {
            findNavController().popBackStack()
        }
        binding.photoFrame.setSafeOnClickListener {
            val currentContext = context
            if (currentContext != null &&
                ContextCompat.checkSelfPermission(currentContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            ) {
                launchCamera()
            } else {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
        binding.actionButton.setSafeOnClickListener {
            // A non-null path means a capture returned RESULT_OK; otherwise the button acts like
            // the photo frame.
            if (selfieViewModel.uploadedPhotoPathLiveData.value != null) {
                // Read before uploading, since the attachment changes the list size that
                // isImageListEmpty checks.
                val isFirstPhoto = isImageListEmpty()
                photoUri?.let { uri ->
                    collectUploadFileData(uri) { fileData ->
                        if (fileData != null) {
                            // The URI string is the key, so only the callback for this photo's own
                            // upload goes on to the waiting loop.
                            viewModel.attachFiles(listOf(photoUri.toString() to fileData), { uploadedUri ->
                                if (uploadedUri == photoUri.toString()) {
                                    lifecycleScope.launch {
                                        viewModel.loadingLiveData.value = true
                                        // wait until the uploaded file shows up in the attached list
                                        while (true) {
                                            // Polled every 100 ms. Example: with an empty list
                                            // before upload, the loop ends once the list holds two
                                            // entries; with any entries before, it waits for
                                            // three.
                                            val fileAdded = if (isFirstPhoto) {
                                                (viewModel.attachedFilesLiveData.value?.size ?: 0) >= 2
                                            } else {
                                                (viewModel.attachedFilesLiveData.value?.size ?: 0) >= 3
                                            }
                                            if (fileAdded) {
                                                break
                                            }
                                            delay(100)
                                        }
                                        // Loading is cleared only once the count is met, and the
                                        // isFirstPhoto choice then picks the next tracker step
                                        // before leaving this screen.
                                        viewModel.loadingLiveData.value = false
                                        if (isFirstPhoto) {
                                            viewModel.startTrainingWithCountDown()
                                        } else {
                                            viewModel.finishTraining()
                                        }
                                        findNavController().popBackStack()
                                    }
                                }
                            }, false)
                        }
                    }
                }
            } else {
                val currentContext = context
                if (currentContext != null &&
                    ContextCompat.checkSelfPermission(currentContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                ) {
                    launchCamera()
                } else {
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
        }
    }

    private fun askPermissions(permissions: Array<String>) {
        requestPermissionLauncher.launch(permissions)
    }

    /**
     * Names have second precision and no extension, so two captures in the same second share one
     * file. mkdirs makes sure the images folder under cacheDir exists before the camera app writes
     * into it.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val directory = File(requireContext().cacheDir, "images")
        directory.mkdirs()
        val file = File(directory, "upload_image_${timeStamp}")
        return file
    }

    /**
     * A list that was never set counts as empty, so the first-photo path is taken.
     */
    private fun isImageListEmpty(): Boolean {
        val attachedFiles = viewModel.attachedFilesLiveData.value
        return attachedFiles == null || attachedFiles.isEmpty()
    }

    /**
     * Reached from the frame, the action button and a granted permission request. The authority
     * string must match the provider declared for the app, or getUriForFile cannot build the URI.
     */
    internal fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            val photoFile: File? = createImageFile()
            photoFile?.also {
                photoUri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.belvovia.belvovia.provider",
                    it
                )
                takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1) // 1 means front camera
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                captureImageLauncher.launch(takePictureIntent)
            }
        } catch (e: IOException) {
            // A failure while preparing the file is shown as a long toast, and no capture starts.
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Builds a new lambda on each call. On success it publishes photoUri.path, which is the path
     * part of the content URI, and the observer only checks that value for null.
     */
    private fun selfieCollectFileCallback(): (Boolean) -> Unit = { isAdded ->
        if (isAdded) {
            selfieViewModel.uploadedPhotoPathLiveData.value = photoUri?.path
        }
    }

    /**
     * Asks again on every resume while the camera permission is missing. A denial is not
     * followed by another request from the result handler.
     */
    override fun onResume() {
        super.onResume()
        if (!hasPermissions(arrayOf(Manifest.permission.CAMERA))) {
            requestPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.CAMERA
                )
            )
        }
    }
}
