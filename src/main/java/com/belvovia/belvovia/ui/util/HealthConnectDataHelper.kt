package com.belvovia.belvovia.ui.util

import K0.c_2
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import com.belvovia.core.SharedPrefsHelper
import java.time.Instant
import kotlin.reflect.KClass
import org.joda.time.DateTime
import org.joda.time.LocalDate

class HealthConnectDataHelper(
    val sharedPreferencesStorage: SharedPrefsHelper
) {
    companion object {
        const val ZERO = 0

        fun getDayTimeRange(): Pair<Instant, Instant> {
            val now = DateTime().u(1)
            val localDate = LocalDate(now.a, now.b)
            val rangeEnd = localDate.g().q()
            val rangeStart = rangeEnd.v(
                rangeEnd.b.M().n(
                    ZERO + 1,
                    rangeEnd.a
                )
            )

            val startInstant = Instant.ofEpochMilli(rangeStart.a)
            val endInstant = Instant.ofEpochMilli(rangeEnd.a)
            return Pair(startInstant, endInstant)
        }
    }

    /**
     * Each call returns a new list holding only this record type.
     */
    suspend fun readStepsData(healthConnectClient: c_2): ArrayList<Record> {
        val list = ArrayList<Record>()
        val timeRangeToday = getDayTimeRange()
        processChanges(healthConnectClient, "StepsRecord", StepsRecord::class, timeRangeToday, list)
        return list
    }

    suspend fun readCaloriesData(healthConnectClient: c_2): ArrayList<Record> {
        val list = ArrayList<Record>()
        val timeRangeToday = getDayTimeRange()
        processChanges(
            healthConnectClient,
            "CaloriesRecord",
            TotalCaloriesBurnedRecord::class,
            timeRangeToday,
            list
        )
        return list
    }

    suspend fun readExerciseSessions(healthConnectClient: c_2): ArrayList<Record> {
        val list = ArrayList<Record>()
        val timeRangeToday = getDayTimeRange()
        processChanges(
            healthConnectClient,
            "ExerciseSessionRecord",
            ExerciseSessionRecord::class,
            timeRangeToday,
            list
        )
        return list
    }

    suspend fun processChanges(
        healthConnectClient: c_2,
        recordType: String,
        recordClass: KClass<out Record>,
        timeRangeToday: Pair<Instant, Instant>,
        recordList: ArrayList<Record>
    ) {
        var needsToReadData = false
        val token = sharedPreferencesStorage.getValue("timestamp" + recordType)

        val currentTime = System.currentTimeMillis()

        var timeExceeded = false

        // A stored changes token is reused for at most 25 days
        if (token != null) {
            // True here means the 25-day window has not yet passed, so the stored changes token is
            // still used. For example, a stored time of 0 with a current time of 2,000,000,000
            // gives true.
            timeExceeded = (token as Long + 2160000000) > currentTime
        }

        var checkToken =
            if (token == null || !timeExceeded) null else sharedPreferencesStorage.getValue(
                recordType
            ) as String?

        if (checkToken == null) {
            // Retrieve a starting token for later use with a change-based flow
            checkToken = healthConnectClient.e(
                U0.a_2(setOf(recordClass))
            )
            // Saving the new token before reading means the next call fetches only changes made
            // after this point.
            sharedPreferencesStorage.saveToken(checkToken, recordType)
            needsToReadData = true
        }

        // A freshly issued token has no changes behind it yet, so the records are read directly
        // for the time range instead.
        if (needsToReadData) {
            readInitialRecords(healthConnectClient, recordClass, timeRangeToday, recordList)
        } else {
            var changesToken: String = checkToken
            var hasMoreRecords: Boolean
            do {
                val fetchChangesResponse = healthConnectClient.c(changesToken)

                for (change in fetchChangesResponse.a) {
                    // Only entries of this change type whose record matches the requested class
                    // are collected. All other entries are skipped.
                    if (change is M0.c_2) {
                        if (recordClass.isInstance(change.a)) {
                            recordList.add(change.a)
                        }
                    }
                }
                hasMoreRecords = fetchChangesResponse.c
                changesToken = fetchChangesResponse.b
            } while (hasMoreRecords)
            // The token is saved only after every page is fetched. If a fetch throws, the previous
            // token stays stored and the next call reads from it again.
            sharedPreferencesStorage.saveToken(changesToken, recordType)
        }
    }

    suspend fun readInitialRecords(
        healthConnectClient: c_2,
        recordClass: KClass<out Record>,
        timeRangeToday: Pair<Instant, Instant>,
        recordList: MutableList<Record>
    ) {
        var pageToken: String? = null
        // Pages are requested until the response returns no page token. Every page is appended to
        // the caller's list.
        do {
            val startInstant = timeRangeToday.first
            val endInstant = timeRangeToday.second

            // The start must be strictly before the end. Equal instants throw.
            if (!startInstant.isBefore(endInstant)) {
                throw IllegalArgumentException("end time needs be after start time")
            }
            val timeRangeFilter = W0.a_2(startInstant, endInstant)
            val request =
                U0.b_2(
                    recordType = recordClass,
                    timeRangeFilter = timeRangeFilter,
                    pageToken = pageToken
                )

            val response = healthConnectClient.b(request)
            recordList.addAll(response.a)
            pageToken = response.b
        } while (pageToken != null)
    }
}
