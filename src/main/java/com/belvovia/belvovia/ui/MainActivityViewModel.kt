/*
 * Turns Health Connect step, calorie and exercise records into one database row per record, then
 * totals the stored rows per local calendar day and uploads a seven-day window. Each row fills
 * only its own metric and leaves the others at zero, so adding rows for a day gives every metric
 * at once. Creating the view model asks the repository to prune old rows. The outcome of each
 * upload is reported to analytics.
 */
package com.belvovia.belvovia.ui

import analytics.AnalyticsInteractor
import android.os.Build
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.db.entity.DailyActivityRecordEntity
import com.belvovia.belvovia.data.network.model.request.FitDailyDataRequest
import com.belvovia.belvovia.data.network.repository.FitDataRepository
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.LocalDate
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import java.util.Locale

class MainActivityViewModel(
    val analyticsInteractor: AnalyticsInteractor,
    private val fitDataRepository: FitDataRepository,
) : BaseViewModel() {

    init {
        viewModelScope.launch {
            // Cutoff example: created on day D, yesterday is D-1, and the value passed is the
            // start of day D-2 in the local zone.
            fitDataRepository.deleteOldDailyRecordsFromDb(
                LocalDate(DateTime().minusDays(1)).toDateTimeAtStartOfDay().minusDays(1).millis,
            )
        }
    }

    fun updateDataAndSend(
        stepsRecords: List<StepsRecord>,
        caloriesRecords: List<TotalCaloriesBurnedRecord>,
        exerciseRecords: List<ExerciseSessionRecord>,
    ) {
        // The sync runs as one coroutine in viewModelScope and is cancelled with the view model.
        // The three writes come before the read, so the new records are counted in the totals.
        viewModelScope.launch {
            // Steps are only taken from the data origin of the first record
            val stepsOrigin = stepsRecords.firstOrNull()?.metadata?.dataOrigin?.packageName
            // Step records from other apps are dropped. An empty list gives a null origin and an
            // empty filtered list.
            fitDataRepository.addDailyRecordsToDb(stepsRecords
                .filter { it.metadata.dataOrigin.packageName == stepsOrigin }
                .map {
                    // Recording method 3 marks a manual entry
                    val isManualEntry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        it.metadata.recordingMethod == 3
                    } else {
                        it.metadata.recordingMethod == 3
                    }
                    // A manual entry stores its count as manualStepsCount and puts zero in
                    // stepsCount, so no record is counted in both totals.
                    DailyActivityRecordEntity(
                        id = it.metadata.id,
                        endTimeMilliseconds = it.endTime.toEpochMilli(),
                        stepsCount = if (isManualEntry) 0L else it.count,
                        manualStepsCount = if (isManualEntry) it.count else 0L,
                        calories = 0,
                        exerciseTime = 0,
                    )
                }
            )

            // Calories are truncated to whole kilocalories, so 245.8 kcal is stored as 245.
            fitDataRepository.addDailyRecordsToDb(caloriesRecords.map {
                DailyActivityRecordEntity(
                    id = it.metadata.id,
                    endTimeMilliseconds = it.endTime.toEpochMilli(),
                    stepsCount = 0,
                    manualStepsCount = 0,
                    calories = it.energy.inKilocalories.toLong(),
                    exerciseTime = 0,
                )
            })

            // Exercise time is the sum of the segment durations, truncated to whole seconds.
            // Segments of 90,500 ms and 30,700 ms give 121,200 ms, stored as 121. Only segments
            // count, so a session without segments adds 0.
            fitDataRepository.addDailyRecordsToDb(exerciseRecords.map {
                DailyActivityRecordEntity(
                    id = it.metadata.id,
                    endTimeMilliseconds = it.endTime.toEpochMilli(),
                    stepsCount = 0,
                    manualStepsCount = 0,
                    calories = 0,
                    exerciseTime = it.segments.sumOf { segment ->
                        segment.endTime.toEpochMilli() - segment.startTime.toEpochMilli()
                    }.toFloat().div(1000).toLong(),
                )
            })

            // Totals are built from the rows the database returns, not only from the lists passed
            // in, so rows saved by earlier runs can count too.
            val dailyRecords = fitDataRepository.getDailyRecordsFromDb()

            val stepsData = mutableMapOf<java.time.LocalDate, Long>()
            val manualStepsData = mutableMapOf<java.time.LocalDate, Long>()
            val caloriesData = mutableMapOf<java.time.LocalDate, Long>()
            val activeTimeData = mutableMapOf<java.time.LocalDate, Long>()

            // Each row is filed under the local date of its end time in the device's default zone.
            // A record ending just after midnight counts for the next day.
            dailyRecords.forEach {
                val date = ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(it.endTimeMilliseconds),
                    ZoneId.systemDefault(),
                ).toLocalDate()

                stepsData[date] = (stepsData[date] ?: 0) + it.stepsCount
                manualStepsData[date] = (manualStepsData[date] ?: 0) + it.manualStepsCount
                caloriesData[date] = (caloriesData[date] ?: 0) + it.calories
                activeTimeData[date] = (activeTimeData[date] ?: 0) + it.exerciseTime
            }

            // The window is yesterday plus the six days after it, reaching five days past today.
            // Days with no rows are sent as zeros.
            val dataToSend = arrayListOf<FitDailyDataRequest>()
            val firstDay = LocalDate(DateTime().minusDays(1)).toDateTimeAtStartOfDay()
            for (daysToAdd in 0 until 7) {
                val instant = Date(firstDay.plusDays(daysToAdd).millis).toInstant()
                val date = instant
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()

                // SimpleDateFormat formats in the default zone, matching the map keys, and
                // Locale.US keeps the digits ASCII.
                val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val dateString = formatter.format(instant.toEpochMilli())

                // The arguments are, in order: date, steps, manual steps, a float sent as 0,
                // calories and active seconds. Long totals are narrowed to Int, which wraps on
                // overflow.
                dataToSend.add(FitDailyDataRequest(
                    dateString,
                    (stepsData[date] ?: 0L).toInt(),
                    (manualStepsData[date] ?: 0L).toInt(),
                    (0L).toFloat(),
                    (caloriesData[date] ?: 0L).toInt(),
                    (activeTimeData[date] ?: 0L).toInt(),
                ))
            }

            // The full request list is logged with the local user id before the upload.
            analyticsInteractor.sendFitDailyDataDetails("userId $localUserId requests $dataToSend")

            // Only the analytics event depends on the outcome. Nothing is retried, and the stored
            // rows stay either way.
            when (val result = fitDataRepository.sendFitDailyData(dataToSend)) {
                is Result.Success -> {
                    analyticsInteractor.sendFitDailyDataSaved()
                }
                is Result.Error -> {
                    analyticsInteractor.sendFitDailyDataFailedToSave(result.error)
                }
            }
        }
    }

}
