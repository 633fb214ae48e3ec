/*
 * Forwards storage of an ongoing training to its DAO. Every method is suspend, so callers need a
 * coroutine.
 */
package com.belvovia.belvovia.data.local.repository

import com.belvovia.belvovia.data.db.dao.OngoingTrainingDao
import com.belvovia.belvovia.data.db.entity.OngoingTrainingEntity

class OngoingTrainingRepository(
    private val ongoingTrainingDao: OngoingTrainingDao
) {
    suspend fun upsertTraining(training: OngoingTrainingEntity) =
        ongoingTrainingDao.upsertTraining(training)

    /**
     * deleteTraining and getTraining take no key.
     */
    suspend fun deleteTraining() = ongoingTrainingDao.deleteTraining()
    suspend fun getTraining() = ongoingTrainingDao.getTraining()
}
