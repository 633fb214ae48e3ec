package com.belvovia.belvovia.ui.util.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.core.extensions.addChip

/** Copies a picked file's content for upload and hands it to [action] (null when it can't be read). */
fun Fragment.collectLatestInLifecycle(uri: Uri, action: (UploadFileData?) -> Unit) = collectUploadFileData(uri, action)

/** Opens the photo picker through [launcher]. */
fun Fragment.launchPhotoPicker(launcher: ActivityResultLauncher<PickVisualMediaRequest>) = launcher.launchPhotoPicker()

/** Shares the link of the training [trackId]. */
fun Context.shareTrack(trackId: Int?) = shareTrack(this, trackId)

/** Adds a chip with [title] and [drawable] to this row, tinted with the colour [colorRes] when given. */
fun LinearLayout.addTag(title: String, drawable: Drawable?, colorRes: Int?) =
    addChip(this, title, drawable, colorRes?.let { ContextCompat.getColor(context, it) })
