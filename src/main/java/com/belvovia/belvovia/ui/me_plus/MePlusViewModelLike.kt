/*
 * Sends a like from viewModelScope; only success is reported, by setting likeSuccessLiveData to
 * true.
 */
package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.domain.model.ContentTypes
import kotlinx.coroutines.launch

internal fun MePlusViewModel.like(
    contentType: ContentTypes,
    id: String,
) {
    viewModelScope.launch {
        likeUseCase
            .like(contentType, id)
            .doOnSuccess {
                likeSuccessLiveData.value = true
            }
    }
}
