/*
 * Routes daily fitness data in two directions: batches of it are sent to the remote service
 * through the shared API-call wrapper, and daily activity records are stored in, pruned from and
 * read from the local database through the DAO.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.db.dao.DailyActivityDao
import com.belvovia.belvovia.data.db.entity.DailyActivityRecordEntity
import com.belvovia.belvovia.data.network.model.request.FitDailyDataRequest
import com.belvovia.belvovia.data.network.service.FitDataService
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class FitDataRepository constructor(
    private val service: FitDataService,
    private val dao: DailyActivityDao
) {

    /**
     * makeApiCall wraps the whole call, so whatever it does with failures covers both the request
     * and the response analysis.
     */
    suspend fun sendFitDailyData(request: List<FitDailyDataRequest>): Result<Any> = makeApiCall {
        analyzeResponse(service.sendFitDailyData(request))
    }

    suspend fun addDailyRecordsToDb(records: List<DailyActivityRecordEntity>) {
        dao.putAll(records)
    }

    suspend fun deleteOldDailyRecordsFromDb(expiryMilliseconds: Long): Unit {
        dao.deleteOld(expiryMilliseconds)
    }

    suspend fun getDailyRecordsFromDb(): List<DailyActivityRecordEntity> {
        // A null result from the DAO is turned into an empty list, so callers never receive null.
        return dao.getAll() ?: emptyList()
    }
}
