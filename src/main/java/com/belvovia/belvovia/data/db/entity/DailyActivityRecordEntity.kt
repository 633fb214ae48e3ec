/*
 * Holds one activity record's totals (automatic steps, manual steps, calories, exercise time)
 * ending at a millisecond timestamp.
 */
package com.belvovia.belvovia.data.db.entity

import androidx.room.PrimaryKey

data class DailyActivityRecordEntity(
    @PrimaryKey
    val id: String,
    val endTimeMilliseconds: Long,
    val stepsCount: Long,
    val manualStepsCount: Long,
    val calories: Long,
    val exerciseTime: Long,
)
