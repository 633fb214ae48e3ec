/*
 * A trainings list header holding a date and a step count.
 */
package com.belvovia.belvovia.ui.my_trainings.model

import org.joda.time.DateTime

data class DateHeaderItem(
    val date: DateTime,
    val steps: Int,
)
