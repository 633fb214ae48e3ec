/*
 * Gives view models shared loading, error and message LiveData plus a user id read from injected
 * local storage. launchWithLoading, showLoading and hideLoading all move one counter, so the
 * loading flag stays true while any tracked work is still running. HTTP error bodies are parsed
 * from JSON into one newline-separated message posted to messageLiveData.
 */
package com.belvovia.belvovia.common.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvovia.core.SharedPrefsHelper as SharedPreferencesStorage
import com.belvovia.belvovia.data.network.base.ApiError
import com.belvovia.belvovia.data.network.model.response.ErrorResponse
import com.belvovia.belvovia.ui.util.extensions.runSafely
import com.google.gson.Gson
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

abstract class BaseViewModel : ViewModel() {
    val loadingLiveData by lazy { MutableLiveData<Boolean>() }
    val errorMessageResLiveData by lazy { MutableLiveData<Int>() }
    val errorMessageLiveData by lazy { MutableLiveData<String>() }
    val messageLiveData by lazy { MutableLiveData<String>() }

    @OptIn(InternalCoroutinesApi::class)
    fun launchWithLoading(
        context: CoroutineContext = EmptyCoroutineContext + Dispatchers.Main,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        onComplete: (() -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // The flag is set and the counter raised before launch, so the completion handler below
        // always has a matching increment to undo.
        loadingLiveData.value = true
        loadingCount++
        val job = viewModelScope.launch(context, start, block)

        // Hide the loading state once the last running job finishes
        job.invokeOnCompletion(onCancelling = false, invokeImmediately = true) {
            // With two jobs running the count is 2; the first to finish leaves 1 and the flag
            // stays true, and the second brings it to 0 and posts false.
            if (--loadingCount == 0) {
                loadingLiveData.postValue(false)
            }
            onComplete?.invoke()
        }
    }

    /**
     * Counts active loads; each showLoading call needs a later hideLoading call, or the flag never
     * returns to false.
     */
    private var loadingCount = 0

    private val localStore: SharedPreferencesStorage by inject(SharedPreferencesStorage::class.java)

    /**
     * Read once while the view model is built, so later changes in storage are not reflected here.
     */
    val localUserId = localStore["local_user_id"] as Int?


    fun handleErrorShowing(error: ApiError) {
        viewModelScope.launch(Dispatchers.Main) {
            runSafely {
                // Other ApiError types show nothing.
                if (error is ApiError.HttpError) {
                    showErrorResponse(error.body)
                }
            }
        }
    }

    fun hideLoading() {
        loadingCount--
        loadingLiveData.value = loadingCount != 0
    }

    fun showLoading() {
        loadingCount++
        loadingLiveData.value = loadingCount != 0
    }

    fun showErrorResponse(errResponse: String?) {
        errResponse?.let {
            try {
                val response = Gson().fromJson(errResponse, ErrorResponse::class.java)
                var message = ""
                // Every message from every errors entry is appended in turn, so messages "a" and
                // "b" give "a\nb" after the trailing newline is dropped.
                response.errors.values.forEach {
                    it.forEach { err ->
                        message += err + "\n"
                    }
                }
                messageLiveData.value = message.dropLast(1)
            } catch (e: Exception) {
                // If parsing fails, the error is only logged and no message is posted.
                Log.e(
                    BaseViewModel::class.java.simpleName,
                    e.toString()
                )
            }
        }
    }
}
