/*
 * A trainings list header item that holds only a year.
 */
package com.belvovia.belvovia.ui.my_trainings.model

data class YearHeaderItem(
    val year: Int,
)
