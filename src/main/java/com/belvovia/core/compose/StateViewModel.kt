/*
 * Keeps a screen's state in one MutableStateFlow, exposed read-only as state, and changes it only
 * through updateState, which retries until its new copy lands. setLoading, an override from
 * BaseViewModel, and clearErrorsData write isLoading and errorMessage by name through that same
 * path.
 */
package com.belvovia.core.compose

import androidx.lifecycle.viewModelScope
import com.belvovia.core.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import utils.copy

abstract class StateViewModel<S : BaseState>(initialState: S) : BaseViewModel() {

    private val _state = MutableStateFlow(initialState)
    @get:JvmName("getStateFlow") // Java subclasses see getState() once: the current state
    val state: StateFlow<S> = _state.asStateFlow()


    override fun setLoading(show: Boolean) {
        updateState {
            it.copy("isLoading", show) as S
        }
    }

    fun clearErrorsData() {
        updateState {
            it.copy("errorMessage", null) as S
        }
    }


    /**
     * launch runs on Dispatchers.IO through launchWithLoading. launchSafe uses viewModelScope's
     * main dispatcher and adds only the exception handler.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job =
        launchWithLoading(exceptionHandler + Dispatchers.IO, block = block)

    fun launchSafe(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(exceptionHandler, block = block)

    fun getState(): S {
        return state.value
    }

    /**
     * Optimistic loop: if another thread changes _state between the read and compareAndSet, update
     * runs again on the newer value. It may therefore run more than once and must not have side
     * effects.
     */
    fun updateState(update: S.(S) -> S) {
        while (true) {
            val prevState = _state.value
            val nextState = prevState.update(prevState)
            if (_state.compareAndSet(prevState, nextState)) break
        }
    }
}
