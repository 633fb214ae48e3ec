/*
 * Builds a post request from the text and the ids of uploaded images. It updates the post named by
 * postId or creates a new one. Success publishes the returned post, and an error publishes its
 * message through the inherited error LiveData.
 */
package com.belvovia.belvovia.ui.me_plus.post

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.viewmodel.UploadFileViewModel
import com.belvovia.belvovia.data.network.model.request.CreatePostRequest
import com.belvovia.belvovia.data.network.repository.FeedRepository
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.launch

class CreatePostViewModel(
    fileRepository: FileRepository,
    private val feedRepository: FeedRepository,
) : UploadFileViewModel(fileRepository) {

    override val module = FileRepository.Module.POST

    /**
     * Left null to create a new post; set it to edit an existing one.
     */
    var postId: Int? = null

    val updatedPostLiveData by lazy { MutableLiveData<FeedWidgetModel.Post>() }

    fun createOrUpdatePost(content: String?) {
        viewModelScope.launch {
            // Images that still have no id are skipped, and no saved images give an empty list.
            val images = savedImagesLiveData.value?.mapNotNull { it.id } ?: emptyList()
            val request = CreatePostRequest(content, images)

            // Falls back to creating the post when there is no id or the update yields no result
            when (val result = postId?.let { feedRepository.updatePost(it, request) }
                ?: feedRepository.createPost(request)) {
                is Result.Success -> updatedPostLiveData.value = result.data
                is Result.Error -> errorMessageLiveData.value = result.error.errorMessage
            }
        }
    }
}
