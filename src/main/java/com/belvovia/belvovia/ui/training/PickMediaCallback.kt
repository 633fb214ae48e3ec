/*
 * Handles the Uris returned by a media picker. Each Uri goes to collectUploadFileData with a
 * PickMediaItemCallback that shares one files list. A loading coroutine then uploads each entry of
 * that list in its own nested coroutine. Successful uploads are prepended to the view model's
 * saved images, and failures post an error message.
 */
package com.belvovia.belvovia.ui.training

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.belvovia.core.data.network.postErrorMessage
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.belvovia.ui.util.extensions.collectUploadFileData
import fileutil.prepareUploadFile
import kotlinx.coroutines.delay
import com.belvovia.belvovia.domain.model.UploadedFile

class PickMediaCallback(private val fragment: TrainingEditFragment) : ActivityResultCallback<List<Uri>> {
    override fun onActivityResult(uriList: List<Uri>) {
        // Shared with every PickMediaItemCallback; the upload loop reads whatever it holds once
        // the outer coroutine runs.
        val files = ArrayList<Pair<String, UploadFileData>>()
        uriList.forEach { filePath ->
            fragment.collectUploadFileData(filePath, PickMediaItemCallback(files, filePath))
        }
        fragment.viewModel.apply {
            launchWithLoading {
                val increasePhotoCount = false
                files.forEachIndexed { index, (localFileName, uploadFileData) ->
                    val module = if (tracksRepository.trackInfo.value?.tracker?.tracker == TrackerType.BELVOVIA_MANUAL.value)
                        FileRepository.Module.ACTIVITY else FileRepository.Module.TRACKER
                    // Runs after each upload; only the last file saves the photo list
                    val updatePhotoCountListener = suspend {
                        if (index == files.size - 1) {
                            if (increasePhotoCount) {
                                delay(50)
                                val ids = savedImageIds.value?.map { it.id }
                                saveTrainingPhotos(ids ?: emptyList())
                            }
                        }
                    }
                    launchWithLoading {
                        // A null prepared file ends this upload without changing the image list or
                        // calling the listener.
                        val file = prepareUploadFile(uploadFileData.toFile()) ?: return@launchWithLoading
                        fileRepository.uploadFile(module, file).doOnSuccess {
                            it.data?.let { data ->
                                getSavedImages().value = (getSavedImages().value ?: emptyList()).toMutableList().apply {
                                    if (isEmpty()) {
                                        add(UploadedFile(null, null, false))
                                    }
                                    add(0, UploadedFile(data.id, localFileName, isCurrentUserTrack))
                                }
                            }
                            updatePhotoCountListener()
                        }.doOnError {
                            postErrorMessage(it, errorMessage)
                            updatePhotoCountListener()
                        }
                    }
                }
            }
        }
    }
}
