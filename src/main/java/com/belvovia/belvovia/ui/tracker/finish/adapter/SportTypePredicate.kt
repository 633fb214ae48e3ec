/*
 * Claims a list item for the sport delegate only if it is a SelectableSport. The list and position
 * are ignored.
 */
package com.belvovia.belvovia.ui.tracker.finish.adapter

import kotlin.jvm.internal.Lambda
import com.belvovia.belvovia.ui.tracker.model.SelectableSport

internal object SportTypePredicate : Lambda<Boolean>(3), Function3<Any?, List<Any?>, Int, Boolean> {
    override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean = item is SelectableSport
}
