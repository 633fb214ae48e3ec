package com.belvovia.belvovia.ui.trainings_new.list.model

import org.joda.time.DateTime

/** The day and month with a dot between, e.g. "05.03" (written from NewTrainingsListState, its caller). */
internal fun DateTime.formatDayOfMonthAsDotDate(): String = toString("dd.MM")
