package com.belvovia.belvovia.common.viewmodel

import androidx.compose.foundation.layout.x
import androidx.lifecycle.N_2
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.core.compose.BaseState
import com.belvovia.core.compose.StateViewModel
import fileutils.prepareForUpload
import v2.UploadedFile

abstract class UploadFileViewModelNew(
    initialState: BaseState,
    private val fileRepository: FileRepository,
) : StateViewModel(initialState) {

    val savedImagesLiveData by lazy { N_2(emptyList<UploadedFile>()) }

    fun uploadFile(
        fileName: String,
        uploadFileData: UploadFileData,
        onUploaded: (uploadedFiles: List<UploadedFile>) -> Unit,
    ) = launchWithLoading {
        // If preparation yields null, the upload stops with no request and no error message.
        val file = uploadFileData.toFile().prepareForUpload() ?: return@launchWithLoading

        fileRepository.uploadFile(
            module = module,
            file = file,
        ).doOnSuccess {
            it.data?.also { data ->
                savedImagesLiveData.d()?.also { oldList ->
                    val newList = oldList.toMutableList()
                    // No placeholder is added here, so the list holds only uploaded files, newest
                    // first.
                    newList.add(0, UploadedFile(data.id, fileName, true))
                    savedImagesLiveData.k(newList)
                    // The callback receives the list just stored, with the new file at index 0.
                    onUploaded(newList)
                }
            }
        }.doOnError {
            it.x(errorMessageLiveData)
        }
    }

    abstract val module: FileRepository.Module
}
