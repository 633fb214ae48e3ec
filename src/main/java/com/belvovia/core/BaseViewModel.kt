/*
 * Holds the LiveData that the base screens observe: a loading flag driven by a count of running
 * operations, plus error and message values that the screens clear after showing them.
 * launchWithLoading and increaseLoadingCount raise the count and turn loading on. A finished job
 * or decrement lowers the count and turns loading off once it reaches zero. A CallException either
 * has its JSON error body parsed into joined lines, or has its plain errorMessage posted.
 */
package com.belvovia.core

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvovia.core.data.network.CallException
import com.belvovia.core.data.network.ErrorResponse
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel : ViewModel() {

    /**
     * Counts the operations still running, so every increment needs exactly one matching
     * decrement, or the loading flag stays on.
     */
    private var loadingCount = 0

    val loadingLiveData by lazy { MutableLiveData<Boolean>() }
    val errorMessageResLiveData by lazy { MutableLiveData<Int?>() }
    val errorMessageLiveData by lazy { MutableLiveData<String?>() }
    val messageLiveData by lazy { MutableLiveData<String?>() }

    /**
     * The injection is lazy, but localUserId reads it during construction, so Koin resolves it
     * when the view model is created.
     */
    val preferences by KoinJavaComponent.inject<SharedPrefsHelper>(SharedPrefsHelper::class.java)

    /**
     * Read once at construction, and it is null when no value is stored under that key.
     */
    open val localUserId: Int? = preferences.getValue("local_user_id") as Int?

    protected val exceptionHandler = LoggingExceptionHandler()

    fun handleErrorShowing(error: CallException) {
        // Runs on the Default dispatcher, which works because showErrors uses postValue; unlike
        // showErrorMessage, any non-network error is ignored here.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                when (error) {
                    is CallException.NetworkException -> {
                        showErrors(error.errorBody)
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The default context runs the block on Main and sends uncaught exceptions to
     * exceptionHandler, where they are only printed.
     */
    fun launchWithLoading(
            context: CoroutineContext = exceptionHandler + Dispatchers.Main,
            start: CoroutineStart = CoroutineStart.DEFAULT,
            onComplete: (() -> Unit)? = null,
            block: suspend CoroutineScope.() -> Unit
    ): Job {
        setLoading(true)
        loadingCount++
        val job = viewModelScope.launch(context, start, block)
        // Runs whether the job succeeds, fails or is cancelled. For example, two overlapping jobs
        // take the count to 2; the first to finish leaves 1 and loading stays on, and the second
        // brings it to 0 and turns loading off, before its onComplete runs.
        job.invokeOnCompletion {
            loadingCount--
            if (loadingCount == 0) {
                setLoading(false)
            }
            onComplete?.invoke()
        }
        return job
    }

    fun showErrorMessage(error: CallException) {
        // Network errors go through the JSON body parser, and any other CallException posts its
        // errorMessage to the error LiveData.
        when (error) {
            is CallException.NetworkException -> {
                showErrors(error.errorBody)
            }
            else -> errorMessageLiveData.postValue(error.errorMessage)
        }
    }

    fun showErrors(errorBody: String?) {
        if (errorBody != null) {
            try {
                // For example, errors {"email":["a","b"],"name":["c"]} become "a\nb\nc" on the
                // message LiveData, not the error one; malformed JSON is only logged.
                val errorResponse = Gson().fromJson(errorBody, ErrorResponse::class.java)
                val errorMessages = errorResponse.errors.values
                var errorMessage = ""
                errorMessages.forEach {
                    it.forEach { error ->
                        errorMessage += "$error\n"
                    }
                }
                // Drop the trailing newline
                messageLiveData.postValue(errorMessage.dropLast(1))
            } catch (e: Exception) {
                Log.e(BaseViewModel::class.java.simpleName, e.toString())
            }
        }
    }

    open fun setLoading(isLoading: Boolean) {
        // postValue allows calls from any thread, but values posted several times before the main
        // thread runs are merged, so only the last one is delivered.
        loadingLiveData.postValue(isLoading)
    }

    /**
     * Counts one more running job without launching one; decrement ends it, as a finished
     * launchWithLoading job does.
     */
    fun increaseLoadingCount() {
        setLoading(true)
        loadingCount++
    }

    /**
     * Ends one operation counted by increaseLoadingCount, and loading turns off only when the
     * count is back at exactly zero.
     */
    fun decrement() {
        loadingCount--
        if (loadingCount == 0) {
            setLoading(false)
        }
    }
}
