/*
 * Builds the tracker checklist shown in connectedTrackersLiveData, either for the current user
 * (from available plus connected trackers) or for another user by id. Health Connect status comes
 * from the local shared-preferences flag, not from the server, and is appended as the last item.
 * Connect and disconnect call the repository, and on success call getConnectedTrackers again to
 * republish the list. Every public method runs inside launchWithLoading, and failures go to
 * errorMessageLiveData.
 */
package com.belvovia.belvovia.ui.select_tracker

import com.belvovia.core.data.network.postErrorMessage
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.data.network.model.request.ConnectTrackerRequest
import com.belvovia.belvovia.data.network.model.response.ConnectTrackerResponseNotConnected
import com.belvovia.belvovia.data.network.repository.TrackerRepository
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.core.BaseViewModel
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.data.network.Result
import model.TrackerCheckItem

class SelectTrackerViewModel(
    private val trackerRepository: TrackerRepository,
    val sharedPref: SharedPrefsHelper,
) : BaseViewModel() {

    /**
     * Read only while getConnectedTrackers builds its list, so it must be set before that call;
     * changing it later does not re-emit anything.
     */
    var isHealthConnectGated: Boolean = false

    val connectedTrackersLiveData: MutableLiveData<List<TrackerCheckItem>?> by lazy { MutableLiveData() }
    var selectedCount: Int = 0

    // Set when connecting a tracker returns a not-connected response.
    val connectionFailedLiveData: MutableLiveData<ConnectTrackerResponseNotConnected?> by lazy { MutableLiveData() }

    val shouldStartFitLiveData : MutableLiveData<Unit> by lazy { SingleLiveEvent() }

    fun getConnectedTrackers() {
        launchWithLoading {
            // The two requests run one after the other, and the list is published only if both
            // succeed; otherwise the availability error message takes precedence over the
            // connected-trackers one.
            val healthConnectedMapResult = trackerRepository.getAvailableTrackers()
            val connectedMapResult = trackerRepository.getConnected()
            if (healthConnectedMapResult is Result.Success && connectedMapResult is Result.Success) {
                connectedTrackersLiveData.value =
                    healthConnectedMapResult.data?.mapNotNull { TrackerType.fromValue(it) }
                        ?.filterNot { it == TrackerType.HEALTH_CONNECT }
                        ?.map {
                            TrackerCheckItem(
                                trackerType = it,
                                isConnected = connectedMapResult.data?.firstOrNull { singleTracker ->
                                    singleTracker.tracker == it.apiName()
                                }?.enabled ?: false,
                                isOwner = true
                            )
                        }?.toMutableList()?.apply {
                            // A missing preference value counts as disabled.
                            val isHCEnabled = sharedPref.getValue<Boolean>("IS_HEALTH_CONNECT_ENABLED") ?: false
                            // When gated, Health Connect is listed only once it has been enabled.
                            if (isHealthConnectGated) {
                                if (isHCEnabled) {
                                    add(TrackerCheckItem(trackerType = TrackerType.HEALTH_CONNECT, isConnected = true, isOwner = true))
                                }
                            } else {
                                // When not gated, Health Connect is always listed, and its checked
                                // state mirrors the stored flag; with the three trackers above,
                                // the list has four items.
                                add(TrackerCheckItem(trackerType = TrackerType.HEALTH_CONNECT, isConnected = isHCEnabled, isOwner = true))
                            }
                        }
            } else {
                errorMessageLiveData.value =
                    (healthConnectedMapResult as? Result.Error)?.error?.errorMessage
                        ?: (connectedMapResult as? Result.Error)?.error?.errorMessage
            }
        }
    }

    fun connectTracker(trackerType: TrackerType) {
        launchWithLoading {
            val apiName = trackerType.apiName()
            val request = ConnectTrackerRequest(tracker = apiName)
            val result = trackerRepository.connectTracker(request)

            result.doOnSuccess {
                // A successful call can still carry a not-connected payload; in that case the list
                // is not refreshed, and the payload is exposed for the screen instead.
                val failure = it.data as? ConnectTrackerResponseNotConnected
                if (failure != null) {
                    connectionFailedLiveData.value = failure
                } else {
                    // The refresh starts its own launchWithLoading block, nested inside the
                    // current one.
                    getConnectedTrackers()
                }
            }.doOnError {
                postErrorMessage(it, errorMessageLiveData)
            }
        }
    }

    fun disconnectTracker(trackerType: TrackerType) {
        launchWithLoading {
            val apiName = trackerType.apiName()
            val request = ConnectTrackerRequest(tracker = apiName)
            val result = trackerRepository.disconnectTracker(request)

            result.doOnSuccess {
                // Unlike connecting, any successful disconnect refreshes the list without
                // inspecting the payload.
                getConnectedTrackers()
            }.doOnError {
                postErrorMessage(it, errorMessageLiveData)
            }
        }
    }

    fun getConnectedTrackersOfUser(userId: Int) {
        launchWithLoading {
            val result = trackerRepository.getConnectedUser(userId)
            result.doOnSuccess {
                // Another user's trackers are marked isOwner false, but the appended Health
                // Connect item reflects this device's preference, ignores isHealthConnectGated and
                // is added only when enabled.
                connectedTrackersLiveData.value = it.data?.mapNotNull { singleTracker ->
                    TrackerType.fromValue(singleTracker.tracker)?.let { trackerType ->
                        TrackerCheckItem(
                            trackerType = trackerType,
                            isConnected = singleTracker.enabled ?: false,
                            isOwner = false
                        )
                    }
                }?.toMutableList()?.apply {
                    val isHCEnabled = sharedPref.getValue<Boolean>(
                        "IS_HEALTH_CONNECT_ENABLED"
                    )
                        ?: false
                    if (isHCEnabled) add(
                        TrackerCheckItem(
                            trackerType = TrackerType.HEALTH_CONNECT,
                            isConnected = true,
                            isOwner = true
                        )
                    )
                }
            }.doOnError {
                postErrorMessage(it, errorMessageLiveData)
            }
        }
    }
}
