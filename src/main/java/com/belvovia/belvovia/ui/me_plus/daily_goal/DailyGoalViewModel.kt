/*
 * Holds daily goal inputs in a LiveData InputState and turns them into a save request. Each update
 * method replaces one field. onSaveDailyGoals reads the latest state inside a viewModelScope
 * coroutine and skips saving when all three fields are null. Otherwise it builds a
 * DailyGoalsRequest for setDailyGoals and passes onSuccess to doOnSuccess on the result.
 */
package com.belvovia.belvovia.ui.me_plus.daily_goal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.network.model.request.DailyGoalsRequest
import com.belvovia.belvovia.data.network.repository.DailyActivityRepository
import com.belvovia.core.BaseViewModel
import com.belvovia.core.extensions.intOrZero
import kotlinx.coroutines.launch

class DailyGoalViewModel(
    val repository: DailyActivityRepository
) : BaseViewModel() {

    data class InputState(
        val distance: Int? = null,
        val steps: Int? = null,
        val time: Int? = null
    )

    /**
     * Starts as an all-null InputState, so the first update has a state to copy.
     */
    val inputStateLiveData by lazy { MutableLiveData(InputState()) }

    /**
     * Each update copies the current state with one field changed; a null state stays null.
     */
    fun updateDistance(distance: Int?) {
        inputStateLiveData.value = inputStateLiveData.value?.copy(distance = distance)
    }

    fun updateSteps(steps: Int?) {
        inputStateLiveData.value = inputStateLiveData.value?.copy(steps = steps)
    }

    fun updateTime(time: Int?) {
        inputStateLiveData.value = inputStateLiveData.value?.copy(time = time)
    }

    fun onSaveDailyGoals(onSuccess: () -> Unit) {
        viewModelScope.launch {
            // A null state makes run yield null, so nothing is sent. For distance 5 and time 2,
            // the request gets 5000 and 7200.
            inputStateLiveData.value?.run {
                if (time == null && distance == null && steps == null) {
                    // Nothing entered
                    return@launch
                }
                // Distance is entered in kilometres, time in hours
                DailyGoalsRequest(
                    distance = distance.intOrZero() * 1000,
                    steps = steps.intOrZero(),
                    time = time.intOrZero() * 3600
                )
            }?.also { request ->
                repository.setDailyGoals(request)
                    .doOnSuccess {
                        onSuccess()
                    }
            }
        }
    }
}
