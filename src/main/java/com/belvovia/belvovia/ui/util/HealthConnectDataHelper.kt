/*
 * Reads today's Health Connect steps, total calories burned and exercise session records, and
 * picks per record type between a full read and an incremental change feed. Each public read
 * method makes a new list and the local-day window and passes both to processChanges, which fills
 * the list. processChanges uses values kept in SharedPrefsHelper under the record type name. With
 * a usable changes token it drains the change feed; otherwise it fetches and stores a new token
 * and reads the whole day through readInitialRecords.
 */
package com.belvovia.belvovia.ui.util

import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.changes.UpsertionChange
import androidx.health.connect.client.request.ChangesTokenRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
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

        /**
         * Returns the current local day as instants, from today's midnight to tomorrow's midnight
         * in the default time zone; at 15:00 the range covers that day's 00:00 up to the next
         * 00:00.
         */
        fun getDayTimeRange(): Pair<Instant, Instant> {
            val now = DateTime().plusDays(1)
            val localDate = LocalDate(now.millis, now.chronology)
            val rangeEnd = localDate.toDateTimeAtStartOfDay().toDateTime()
            // Steps back exactly one chronology day from tomorrow's start, which lands on today's
            // start.
            val rangeStart = rangeEnd.withMillis(
                rangeEnd.chronology.days().subtract(
                    rangeEnd.millis,
                    ZERO + 1
                )
            )

            val startInstant = Instant.ofEpochMilli(rangeStart.millis)
            val endInstant = Instant.ofEpochMilli(rangeEnd.millis)
            return Pair(startInstant, endInstant)
        }
    }

    suspend fun readStepsData(healthConnectClient: HealthConnectClient): ArrayList<Record> {
        val list = ArrayList<Record>()
        val timeRangeToday = getDayTimeRange()
        processChanges(healthConnectClient, "StepsRecord", StepsRecord::class, timeRangeToday, list)
        return list
    }

    suspend fun readCaloriesData(healthConnectClient: HealthConnectClient): ArrayList<Record> {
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

    suspend fun readExerciseSessions(healthConnectClient: HealthConnectClient): ArrayList<Record> {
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
        healthConnectClient: HealthConnectClient,
        recordType: String,
        recordClass: KClass<out Record>,
        timeRangeToday: Pair<Instant, Instant>,
        recordList: ArrayList<Record>
    ) {
        var needsToReadData = false
        // The value under "timestamp" plus the record type is read as epoch milliseconds and only
        // gates whether the stored token may be reused.
        val token = sharedPreferencesStorage.getValue("timestamp" + recordType)

        val currentTime = System.currentTimeMillis()

        var timeExceeded = false

        // A stored changes token is reused for at most 25 days
        if (token != null) {
            // 2160000000 ms is 25 days (25 × 86400000), so this is true while the stored timestamp
            // is less than 25 days old.
            timeExceeded = (token as Long + 2160000000) > currentTime
        }

        // The stored changes token is used only when a timestamp exists and is still inside the
        // 25-day window; otherwise a new token is requested below.
        var checkToken =
            if (token == null || !timeExceeded) null else sharedPreferencesStorage.getValue(
                recordType
            ) as String?

        if (checkToken == null) {
            // Retrieve a starting token for later use with a change-based flow
            checkToken = healthConnectClient.getChangesToken(
                ChangesTokenRequest(setOf(recordClass))
            )
            sharedPreferencesStorage.saveToken(checkToken, recordType)
            // A new token carries no past changes, so today's records must be read directly
            // instead.
            needsToReadData = true
        }

        if (needsToReadData) {
            readInitialRecords(healthConnectClient, recordClass, timeRangeToday, recordList)
        } else {
            var changesToken: String = checkToken
            var hasMoreRecords: Boolean
            do {
                val fetchChangesResponse = healthConnectClient.getChanges(changesToken)

                for (change in fetchChangesResponse.changes) {
                    // Only upserted records of the requested class are collected; deletions are
                    // skipped and changes are not filtered by the day window.
                    if (change is UpsertionChange) {
                        if (recordClass.isInstance(change.record)) {
                            recordList.add(change.record)
                        }
                    }
                }
                hasMoreRecords = fetchChangesResponse.hasMore
                // Follows the feed page by page until hasMore is false, keeping the last
                // nextChangesToken.
                changesToken = fetchChangesResponse.nextChangesToken
            } while (hasMoreRecords)
            // Storing the final token means the next call sees only changes made after this one.
            sharedPreferencesStorage.saveToken(changesToken, recordType)
        }
    }

    suspend fun readInitialRecords(
        healthConnectClient: HealthConnectClient,
        recordClass: KClass<out Record>,
        timeRangeToday: Pair<Instant, Instant>,
        recordList: MutableList<Record>
    ) {
        // Null asks for the first page; each response's pageToken selects the next one, and a null
        // token ends the loop.
        var pageToken: String? = null
        do {
            val startInstant = timeRangeToday.first
            val endInstant = timeRangeToday.second

            // Fails before any request when the window is empty or reversed.
            if (!startInstant.isBefore(endInstant)) {
                throw IllegalArgumentException("end time needs be after start time")
            }
            val timeRangeFilter = TimeRangeFilter.between(startInstant, endInstant)
            val request =
                ReadRecordsRequest(
                    recordType = recordClass,
                    timeRangeFilter = timeRangeFilter,
                    pageToken = pageToken
                )

            val response = healthConnectClient.readRecords(request)
            recordList.addAll(response.records)
            pageToken = response.pageToken
        } while (pageToken != null)
    }
}
