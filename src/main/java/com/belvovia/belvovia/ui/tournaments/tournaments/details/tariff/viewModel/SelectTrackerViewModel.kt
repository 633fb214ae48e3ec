/*
 * Loads, connects and disconnects trackers and publishes the results through LiveData. Each call
 * runs inside launchWithLoading, and any repository failure goes to errorMessageLiveData from
 * BaseViewModel. After a connect or disconnect, the list is reloaded with getConnectedTrackers, so
 * the screen can watch one list LiveData for every change. Set userId and userFilterEnabled before
 * calling getConnectedTrackersOfUser.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.common.viewmodel.BaseViewModel
import com.belvovia.belvovia.data.network.model.request.ConnectTrackerRequest
import com.belvovia.belvovia.data.network.model.response.ConnectTrackerResponseNotConnected
import com.belvovia.belvovia.data.network.model.response.TrackerListResponse
import com.belvovia.belvovia.data.network.repository.TrackerRepository

class SelectTrackerViewModel(
    private val trackerRepository: TrackerRepository
) : BaseViewModel() {

    /**
     * Created on first access. Both load paths write here, so the most recent load replaces the
     * list.
     */
    val connectedTrackersLiveData by lazy {
        MutableLiveData<List<TrackerListResponse>>()
    }

    /**
     * Set only when a connect returns ConnectTrackerResponseNotConnected. No reload follows in
     * that case.
     */
    val connectionFailedLiveData by lazy {
        MutableLiveData<ConnectTrackerResponseNotConnected>()
    }

    /**
     * Read only when userFilterEnabled is true. If it is never set, the default 0 is sent.
     */
    var userId: Int = 0

    var userFilterEnabled: Boolean = false

    fun getConnectedTrackersOfUser() {
        // Without the user filter, the current user's own trackers are loaded
        if (userFilterEnabled) {
            launchWithLoading {
                trackerRepository
                    .getConnectedUser(userId)
                    .doOnSuccess { ok ->
                        connectedTrackersLiveData.value = ok.data
                    }
                    .doOnError { err ->
                        errorMessageLiveData.value = err.error.errorMessage
                    }
            }
        } else {
            getConnectedTrackers()
        }
    }

    /**
     * The request carries type.value, not the enum itself.
     */
    fun connectTracker(type: TrackerType) {
        launchWithLoading {
            trackerRepository
                .connectTracker(ConnectTrackerRequest(type.value))
                .doOnSuccess { ok ->
                    // A "not connected" response is reported; otherwise the list is reloaded
                    (ok.data as? ConnectTrackerResponseNotConnected)?.let {
                        connectionFailedLiveData.value = it
                    } ?: run {
                        // Runs whenever ok.data is not a ConnectTrackerResponseNotConnected,
                        // including when it is null.
                        getConnectedTrackers()
                    }
                }
                .doOnError { error ->
                    errorMessageLiveData.value = error.error.errorMessage
                }
        }
    }

    /**
     * Reuses ConnectTrackerRequest, and the success payload is ignored.
     */
    fun disconnectTracker(type: TrackerType) {
        launchWithLoading {
            trackerRepository
                .disconnectTracker(ConnectTrackerRequest(type.value))
                .doOnSuccess {
                    getConnectedTrackers()
                }
                .doOnError { error ->
                    errorMessageLiveData.value = error.error.errorMessage
                }
        }
    }

    /**
     * Ignores userId and userFilterEnabled, so reloads after a connect or disconnect always show
     * the unfiltered list.
     */
    fun getConnectedTrackers() {
        launchWithLoading {
            trackerRepository
                .getConnected()
                .doOnSuccess { ok ->
                    connectedTrackersLiveData.value = ok.data
                }
                .doOnError { error ->
                    errorMessageLiveData.value = error.error.errorMessage
                }
        }
    }

}
