/*
 * Sends the app's training changes to the server through ActivityService: creating a manual
 * training, deleting one by id and updating one by id. Each service response goes through
 * analyzeResponse to become a Result. Only creation runs inside makeApiCall.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.CreateManualTrainingRequest
import com.belvovia.belvovia.data.network.model.request.UpdateTrainingRequest
import com.belvovia.belvovia.data.network.model.response.CreatedTrackResponse
import com.belvovia.belvovia.data.network.service.ActivityService
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall
import okhttp3.ResponseBody

/**
 * Репозиторий для работы с тренировками.
 */
class ActivityRepository(
    private val activityService: ActivityService,
) {

    /**
     * Создание тренировки.
     */
    suspend fun createManualTraining(request: CreateManualTrainingRequest): Result<CreatedTrackResponse> {
        // Unlike delete and update, the service call and its analysis run inside the makeApiCall
        // block, and that block's return value is returned.
        return makeApiCall {
            analyzeResponse(activityService.createManualTraining(request))
        }
    }

    /**
     * Удаление тренировки.
     */
    suspend fun deleteActivity(id: Int): Result<ResponseBody> {
        return analyzeResponse(activityService.deleteActivity(id))
    }

    /**
     * Редактирование тренировки.
     */
    suspend fun updateActivity(id: Int, request: UpdateTrainingRequest): Result<ResponseBody> {
        // The id and request go to the service unchanged.
        return analyzeResponse(activityService.updateActivity(id, request))
    }
}
