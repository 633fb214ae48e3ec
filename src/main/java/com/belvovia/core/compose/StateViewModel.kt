package com.belvovia.core.compose

import com.belvovia.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import utils.copy

abstract class StateViewModel(initialState: BaseState) : BaseViewModel() {

    private val _state = MutableStateFlow(initialState)
    private val state: StateFlow<BaseState> = _state.asStateFlow()


    override fun updateLoading(show: Boolean) {
        updateState {
            it.copy("isLoading", show)
        }
    }

    fun clearErrorsData() {
        updateState {
            it.copy("errorMessage", null)
        }
    }


    fun getState(): BaseState {
        return state.value
    }

    /**
     * Retries until no concurrent writer got in between, so update may run more than once and must
     * have no side effects.
     */
    fun updateState(update: (BaseState) -> BaseState) {
        while (true) {
            val prevState = _state.value
            val nextState = update(prevState)
            if (_state.compareAndSet(prevState, nextState)) break
        }
    }
}
