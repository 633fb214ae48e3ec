/*
 * Claims a list item for the statistics delegate only if it is a TrainingResultUiModel. The list
 * and position are ignored.
 */
package com.belvovia.belvovia.ui.tracker.finish.adapter

import com.belvovia.belvovia.ui.tracker.model.TrainingResultUiModel
import kotlin.jvm.internal.Lambda

internal object StatisticsPredicate : Lambda<Boolean>(3), Function3<Any?, List<Any?>, Int, Boolean> {
    override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean = item is TrainingResultUiModel
}
