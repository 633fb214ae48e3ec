/*
 * Holds UI state shared by the main screen and its child screens: toolbar and app bar values,
 * bottom navigation visibility, and navigation requests sent as events. Every holder is created
 * lazily on first access. It also checks the stored ongoing training and signals when it is recent
 * enough to resume.
 */
package com.belvovia.belvovia.ui.parent

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.local.repository.OngoingTrainingRepository
import com.belvovia.belvovia.domain.delegate.TrackingDelegate
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.core.BaseViewModel
import kotlinx.coroutines.launch

class MainFragmentSharedViewModel(
    private val ongoingTrainingRepository: OngoingTrainingRepository,
    val trackingDelegate: TrackingDelegate
) : BaseViewModel() {
    val titleSizePercent by lazy { MutableLiveData<Int>() }
    val profileAvatarLiveData by lazy { MutableLiveData<Any>() }
    /**
     * A plain var, not LiveData, so changing it notifies no observer.
     */
    var title = ""
    val scrollToTopLiveData by lazy { SingleLiveEvent<Boolean>() }
    val appBarOffset by lazy { MutableLiveData<Int>() }
    val navigate by lazy { SingleLiveEvent<Pair<Int, Bundle?>>() }
    val navigateToTrackDetailsById by lazy { SingleLiveEvent<Any>() }
    val updateActivityList by lazy { SingleLiveEvent<Any>() }
    /**
     * Starts at true; hideBottomNav and showBottomNav set it to false and true.
     */
    val showBottomNav by lazy { MutableLiveData(true) }
    val ongoingTrainingLiveData by lazy { SingleLiveEvent<Boolean>() }
    val navigateToTournamentDetails by lazy { SingleLiveEvent<Any>() }
    val updateNavigation by lazy { MutableLiveData<Any>() }

    fun hideBottomNav() {
        showBottomNav.value = false
    }

    /**
     * Shares its name with the navigate property; inside, navigate.value resolves to the property
     * and posts the destination with its optional arguments.
     */
    fun navigate(destinationId: Int, args: Bundle?) {
        navigate.value = Pair(destinationId, args)
    }

    fun setAppBarOffset(value: Int) {
        appBarOffset.value = value
    }

    // A training is restorable only if it was synced within the last 30 minutes
    private fun canRestoreTracking(lastSyncTime: Long): Boolean {
        // Example: a sync 10 minutes ago gives 600000, which is under the limit, so the result is
        // true; exactly 30 minutes gives false. A lastSyncTime in the future gives a negative
        // value and also passes.
        val syncTimeout = System.currentTimeMillis() - lastSyncTime
        return syncTimeout < 1800000L
    }

    /**
     * Runs in viewModelScope, so it is cancelled when the ViewModel is cleared and sets the value
     * on the main thread. It only ever sends true; with no stored training or a stale one, nothing
     * is posted.
     */
    fun restoreOngoingTraining() {
        viewModelScope.launch {
            val ongoingTraining = ongoingTrainingRepository.getTraining()
            if (ongoingTraining != null) {
                try {
                    if (canRestoreTracking(ongoingTraining.lastSyncTime)) {
                        ongoingTrainingLiveData.value = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun triggerScrollToTop() {
        scrollToTopLiveData.value = true
    }

    fun showBottomNav() {
        showBottomNav.value = true
    }
}
