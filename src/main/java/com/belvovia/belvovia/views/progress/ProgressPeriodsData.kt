/*
 * Holds the values that ProgressPeriodsTableView.setData copies into its state.
 */
package com.belvovia.belvovia.views.progress

import org.joda.time.DateTime

data class ProgressPeriodsData(
    val startDate: DateTime,
    val progress: List<Float>,
    val values: List<Double>,
    val periodLength: Int,
    val isVolumeMode: Boolean,
    val isCyclic: Boolean,
    val target: Any?
)
