package com.belvovia.belvovia.ui.filter.model

import android.content.Context
import androidx.annotation.StringRes
import com.belvovia.belvovia.R

/**
 * A filter shown in FiltersDialogFragment. Options map a value (sent to the server) to its label.
 * The title resource also identifies the filter: option buttons carry it as their tag.
 */
sealed class FilterItem(
    @StringRes private val title: Int,
    val isSingleSelect: Boolean
) {
    var options: Map<out String?, String>? = null
    var selectedValue: String? = null
    var selectedValues: MutableSet<String> = mutableSetOf()
    var query: String? = null
    val eventType: MutableList<String>? = mutableListOf()

    fun titleRes() = title

    fun filterId() = title

    fun isMultiChoice() = !isSingleSelect

    fun optionMap() = options

    fun valueFor(label: String) = options?.entries?.firstOrNull { it.value == label }?.key

    fun optionValue(label: String) = valueFor(label)

    class StatusFilter : FilterItem(R.string.filter_status, true)

    class KeywordFilter : FilterItem(R.string.filter_competitions, true)

    class LocationFilter(context: Context) : FilterItem(R.string.filter_location, true)

    class CategoryFilter : FilterItem(R.string.filter_categories, false)

    class SportFilter : FilterItem(R.string.filter_sports, false)

    class AgeCategoryFilter : FilterItem(R.string.filter_age_category, true)

    class TagFilter : FilterItem(R.string.filter_hashtags, false)

    class LikedFilter : FilterItem(R.string.recommendations, false)
}
