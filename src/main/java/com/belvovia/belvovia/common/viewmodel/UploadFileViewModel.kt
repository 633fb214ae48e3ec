/*
 * Keeps a LiveData list of uploaded files, adding one after each successful upload and removing
 * entries by id. Each upload runs inside launchWithLoading, and the file is prepared first; the
 * upload is skipped if preparation gives null. The list puts the newest uploads first and, once
 * non-empty, ends with a placeholder that has a null id and name. Failures are posted to
 * errorMessageLiveData, and subclasses choose the repository module.
 */
package com.belvovia.belvovia.common.viewmodel

import com.belvovia.core.data.network.postErrorMessage
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.core.BaseViewModel
import fileutils.prepareForUpload
import com.belvovia.belvovia.domain.model.UploadedFile

abstract class UploadFileViewModel(
    private val fileRepository: FileRepository,
) : BaseViewModel() {

    val savedImagesLiveData by lazy { MutableLiveData(emptyList<UploadedFile>()) }

    fun removeImage(
        id: Int,
    ) {
        val files = this.savedImagesLiveData.value ?: return
        val fileToRemove = files.find { it.id == id }
        val mutableFiles = files.toMutableList()
        // An unknown id leaves fileToRemove null, so nothing is removed.
        mutableFiles.remove(fileToRemove)
        // Only the empty placeholder entry is left
        if (mutableFiles.size == 1) {
            mutableFiles.clear()
        }
        this.savedImagesLiveData.postValue(mutableFiles)
    }

    fun uploadFile(
        fileName: String,
        uploadFileData: UploadFileData,
    ) = launchWithLoading {
        val file = uploadFileData.toFile().prepareForUpload() ?: return@launchWithLoading

        fileRepository.uploadFile(
            module = module,
            file = file,
        ).doOnSuccess {
            it.data?.also { data ->
                savedImagesLiveData.value?.also { oldList ->
                    val newList = oldList.toMutableList()
                    // The first upload also adds an empty placeholder entry at the end
                    if (oldList.isEmpty()) {
                        newList.add(UploadedFile(null, null, false))
                    }
                    // Example: from an empty list the first upload gives [new, placeholder], and a
                    // second upload gives [newer, new, placeholder].
                    newList.add(0, UploadedFile(data.id, fileName, true))
                    savedImagesLiveData.postValue(newList)
                }
            }
        }.doOnError {
            postErrorMessage(it, errorMessageLiveData)
        }
    }

    abstract val module: FileRepository.Module
}
