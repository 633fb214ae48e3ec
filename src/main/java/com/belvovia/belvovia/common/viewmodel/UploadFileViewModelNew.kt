/*
 * Runs the same prepare-then-upload flow inside a state-based view model, inserting each uploaded
 * file's id and given name at the front of the saved list. No placeholder entry is added. The new
 * list is posted and also handed to onUploaded. Nothing is saved if the response has no data or
 * the list value is null.
 */
package com.belvovia.belvovia.common.viewmodel

import com.belvovia.core.data.network.postErrorMessage
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.core.compose.BaseState
import com.belvovia.core.compose.StateViewModel
import fileutils.prepareForUpload
import com.belvovia.belvovia.domain.model.UploadedFile

abstract class UploadFileViewModelNew<S : BaseState>(
    initialState: S,
    private val fileRepository: FileRepository,
) : StateViewModel<S>(initialState) {

    val savedImagesLiveData by lazy { MutableLiveData(emptyList<UploadedFile>()) }

    fun uploadFile(
        fileName: String,
        uploadFileData: UploadFileData,
        onUploaded: (uploadedFiles: List<UploadedFile>) -> Unit,
    ) = launchWithLoading {
        val file = uploadFileData.toFile().prepareForUpload() ?: return@launchWithLoading

        fileRepository.uploadFile(
            module = module,
            file = file,
        ).doOnSuccess {
            it.data?.also { data ->
                savedImagesLiveData.value?.also { oldList ->
                    val newList = oldList.toMutableList()
                    newList.add(0, UploadedFile(data.id, fileName, true))
                    savedImagesLiveData.postValue(newList)
                    // Passes newList directly, since postValue updates the LiveData value later on
                    // the main thread.
                    onUploaded(newList)
                }
            }
        }.doOnError {
            postErrorMessage(it, errorMessageLiveData)
        }
    }

    abstract val module: FileRepository.Module
}
